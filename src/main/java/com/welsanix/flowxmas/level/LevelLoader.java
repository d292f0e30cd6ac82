/*
 * Loads one level of a pack. The pack's name selects an internal file under levels/ with a .dat
 * extension. The file is read line by line up to the requested line, and that line is parsed as
 * JSON into a Level.
 */
package com.welsanix.flowxmas.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.BufferedReader;
import java.io.IOException;

public class LevelLoader {
    private final Json json;
    
    public LevelLoader() {
        json = new Json();
    }

    public Level load(LevelPack levelPack, int level) {
        FileHandle file = getFileHandle(levelPack);
        String line = readLine(file, level);
        return json.fromJson(Level.class, line);
    }

    /**
     * Level numbers count from 1, so level 3 returns the third line. If the file has fewer lines,
     * null is returned. An IOException is printed and the loop moves on to the next line.
     */
    private String readLine(FileHandle file, int level) {
        BufferedReader reader = file.reader(1024);
        String s = null;
        int counter = 0;
        while (true) {
            counter++;
            try {
                s = reader.readLine();
                if (s == null) {
                    break;
                }
                if (counter == level) {
                    break;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        StreamUtils.closeQuietly(reader);
        return s;
    }

    private FileHandle getFileHandle(LevelPack levelPack) {
        String path = "levels/" + levelPack.getName() + ".dat";
        return Gdx.files.internal(path);
    }

}
