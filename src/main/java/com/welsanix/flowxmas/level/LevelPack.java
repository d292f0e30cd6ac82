/*
 * Describes a level pack by file name, display text, level count, group label and hint size, and
 * keeps a fixed static table of the six packs offered. Packs that share a group sit next to each
 * other in the table. The pack list depends on this, because it inserts a header each time the
 * group changes.
 */
package com.welsanix.flowxmas.level;

public class LevelPack {
    private final String name;
    private final String description;
    private final int levels;
    private final String group;
    private final int lightsPerHint;
    
    /**
     * getLevelPacks hands this same array to every caller.
     */
    private static LevelPack[] levelPacks;
    
    static {
        levelPacks = new LevelPack[6];
        // Packs with an empty group label get no header in the pack list, since that list starts
        // with an empty current group.
        levelPacks[0] = new LevelPack("5x5", "5 x 5", 200, 2, "");
        levelPacks[1] = new LevelPack("6x6", "6 x 6", 200, 3, "");
        levelPacks[2] = new LevelPack("7x7", "7 x 7", 200, 4, "");
        levelPacks[3] = new LevelPack("8x8", "8 x 8", 200, 5, "");
        levelPacks[4] = new LevelPack("7x7h", "7 x 7 Hidden", 200, 4, "Hidden");
        levelPacks[5] = new LevelPack("8x8h", "8 x 8 Hidden", 200, 5, "Hidden");
    }
    
    public LevelPack(String name, String description, int levels, int lightsPerHint, String group) {
        this.name = name;
        this.description = description;
        this.levels = levels;
        this.lightsPerHint = lightsPerHint;
        this.group = group;
    }

    public String getDescription() {
        return description;
    }
    
    public String getName() {
        return name;
    }

    public int getLevels() {
        return levels;
    }
    
    public String getGroup() {
        return group;
    }

    public static LevelPack[] getLevelPacks() {
        return levelPacks;
    }
    
    public CharSequence getFullDescription() {
        return description;
    }

    public int getLightsPerHint() {
        return lightsPerHint;
    }

}
