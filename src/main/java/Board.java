// the tiles of level Game.level
final class Board {

    static final char WATER = ' ';
    static final char STONE = '#';
    static final char COIN = 'o';
    static final char CRACKED = '%';
    static final char CARROT = 'C';
    static final char START = 'R';
    static final char ROCK = 'X';
    /**
     * One array of row strings per level, picked by Game.level minus one; each character is a
     * tile, read through the constants above.
     */
    static final String[][] LEVELS = {
        {"          ",
         " R#o#o##  ",
         "   #   #  ",
         "   %   o  ",
         "   #   #  ",
         "   o#C##  ",
         "          "},
        {"          ",
         " R##o###  ",
         " #     #  ",
         " o#X####o ",
         " #     %  ",
         " ##o##C#  ",
         "          "},
        {"  o%#o    ",
         "  #  #    ",
         "R##o#X##o#",
         "  #  #   %",
         "  o##%#C##",
         "  #     # ",
         "  o#####o "}
    };
    char[][] tiles;
    int startX;
    int startY;
    /**
     * rockX is -1 when the level has no rock; rockStep is +1 or -1, the column change the next
     * slide tries.
     */
    int rockX;
    int rockY;
    int rockStep;
    int coins;
    /**
     * Counts only calls made while a rock exists and survives reset, so a new level's first slide
     * can come early.
     */
    private int frames;

    // lays the map of Game.level afresh, in a new array that paint sees only once it is filled
    void reset() {
        String[] map = LEVELS[Game.level - 1];
        char[][] tiles = new char[map.length][];
        // Cleared first so a level without a rock keeps none from the previous one.
        rockX = -1;
        for (int y = 0; y < map.length; y++) {
            tiles[y] = map[y].toCharArray();
            for (int x = 0; x < tiles[y].length; x++) {
                if (tiles[y][x] == START) {
                    startX = x;
                    startY = y;
                    tiles[y][x] = STONE;
                } else if (tiles[y][x] == ROCK) {
                    rockX = x;
                    rockY = y;
                    rockStep = 1;
                    tiles[y][x] = STONE;
                }
            }
        }
        this.tiles = tiles;
        coins = Utils.coinsInLevel(Game.level);
    }

    boolean inside(int x, int y) {
        return y >= 0 && y < tiles.length && x >= 0 && x < tiles[y].length;
    }

    // every eighth frame the rock slides a tile along its row, turning back at anything but stone
    void moveRock() {
        if (rockX < 0 || ++frames % 8 != 0) {
            return;
        }
        // Level 2: the rock starts at column 3 and runs between 2 and 7, turning at the coins in 1
        // and 8; a taken coin becomes stone and lets it go further, and a turn spends the slide.
        if (inside(rockX + rockStep, rockY) && tiles[rockY][rockX + rockStep] == STONE) {
            rockX += rockStep;
        } else {
            rockStep = -rockStep;
        }
    }
}
