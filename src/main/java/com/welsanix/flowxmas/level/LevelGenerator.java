package com.welsanix.flowxmas.level;

import com.badlogic.gdx.utils.Json;
import com.welsanix.flowxmas.game.model.grid.Direction;
import com.welsanix.flowxmas.game.model.grid.Field;
import com.welsanix.flowxmas.game.model.grid.FieldType;
import com.welsanix.flowxmas.game.model.grid.Grid;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Writes levels/<pack name>.dat for every pack at build time, one Level as JSON per line. A level
 * is one wire over the whole grid, with the socket at its start and the lights along it in order.
 */
public class LevelGenerator {

    public static void main(String[] args) throws IOException {
        File dir = new File(args[0]);
        dir.mkdirs();
        Json json = new Json();
        for (LevelPack levelPack : LevelPack.getLevelPacks()) {
            try (PrintWriter writer = new PrintWriter(new File(dir, levelPack.getName() + ".dat"), "UTF-8")) {
                for (int level = 1; level <= levelPack.getLevels(); level++) {
                    writer.println(json.toJson(generate(levelPack, level)));
                }
            }
        }
    }

    private static Level generate(LevelPack levelPack, int number) {
        String name = levelPack.getName();
        int size = Integer.parseInt(name.substring(0, name.indexOf('x')));
        Random random = new Random(name.hashCode() * 1000L + number);
        Grid grid = new Grid(size, size);
        ArrayList<Field> path = createPath(grid, random);

        path.get(0).setFieldType(FieldType.SOCKET);
        for (int i = 1; i < path.size(); i++) {
            grid.switchConnection(path.get(i - 1), path.get(i));
        }
        // size + 1 lights, the last one on the wire's end.
        ArrayList<Integer> places = new ArrayList<Integer>();
        for (int i = 1; i < path.size() - 1; i++) {
            places.add(i);
        }
        Collections.shuffle(places, random);
        ArrayList<Integer> lights = new ArrayList<Integer>(places.subList(0, size));
        Collections.sort(lights);
        lights.add(path.size() - 1);
        for (int i = 0; i < lights.size(); i++) {
            Field light = path.get(lights.get(i));
            light.setFieldType(FieldType.LIGHT);
            light.setLightNumber(i + 1);
            light.setLightNumberHidden(levelPack.getGroup().equals("Hidden")
                    && i > 0 && i < lights.size() - 1 && random.nextBoolean());
        }

        Level level = new Level(number, size, size, false);
        level.gridToData(grid);
        level.setMovesRequired(path.size() - 1);
        return level;
    }

    /**
     * A back-and-forth path over every field, changed by backbite moves: the end joins one of its
     * neighbours and the part of the path beyond that neighbour is reversed.
     */
    private static ArrayList<Field> createPath(Grid grid, Random random) {
        ArrayList<Field> path = new ArrayList<Field>();
        for (int row = 0; row < grid.getHeight(); row++) {
            for (int col = 0; col < grid.getWidth(); col++) {
                path.add(grid.getField(row % 2 == 0 ? col : grid.getWidth() - 1 - col, row));
            }
        }
        int moves = path.size() * 20;
        for (int move = 0; move < moves; move++) {
            if (random.nextBoolean()) {
                Collections.reverse(path);
            }
            Field end = path.get(path.size() - 1);
            Field neighbour = grid.getField(end, Direction.dirs()[random.nextInt(4)]);
            int index = neighbour == null ? -1 : path.indexOf(neighbour);
            if (index >= 0 && index < path.size() - 2) {
                Collections.reverse(path.subList(index + 1, path.size()));
            }
        }
        return path;
    }
}
