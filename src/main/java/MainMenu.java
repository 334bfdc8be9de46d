/*
 * Runs the animated main menu. The constructor restores saved progress, update advances a
 * two-stage intro each frame, paint draws it, and handleInput acts on keys once the intro ends.
 * First the entries slide in from both sides; then the backdrop moves right to the centre, which
 * sets phase to 1 and lets the logo drop in. The menu entries start or resume a game, show the
 * score or help screens, request a web page, or save and quit. Progress is one record of nine
 * ints, written by saveProgress and read back by loadProgress.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class MainMenu extends Screen {

    private String[] menuItems = LocaleStrings.mainMenuItems;
    /**
     * 1 selects the five-entry menu and 2 the six-entry menu with replay; it is set in the
     * constructor and read by update and handleInput.
     */
    public static int variant;
    private int selectedIndex;
    /**
     * True while the entries slide in; during that time input is ignored and the backdrop waits.
     */
    public boolean animating;
    /**
     * Even rows move right from 0 and odd rows move left from the right edge, 10 pixels per frame
     * each.
     */
    private int scrollLeft = 0;
    private int scrollRight = screenWidth;
    static int bestLevel;
    /**
     * The logo's y position; it starts above the screen and falls faster each frame once the
     * backdrop is centred.
     */
    private int titleY = -10;
    private int frameCounter = 0;
    private Vector sprites = new Vector();
    private Backdrop background;
    private MenuScene scene = new MenuScene();
    public static boolean loaded;
    /**
     * 0 while the backdrop moves in, 1 once it reaches the centre; keys are only read in phase 1.
     */
    private int phase = 0;

    public MainMenu() {
        selectedIndex = 0;
        // This has to run before the variant check below, because it restores Game.lives from the
        // record.
        loadProgress();
        animating = true;

        sprites.removeAllElements();
        for (int i = 0; i < Utils.random(10, 11); ++i) {
            sprites.addElement(new Particle(Utils.random(0, screenWidth), Utils.random(0, screenHeight)));
        }

        background = new Backdrop();
        // Backdrop's position is static, so each new menu restarts it just off the left edge, at
        // the same height where the logo settles.
        Backdrop.x = -10;
        Backdrop.y = screenHeight / 3 - 20;

        // Replay is offered only when a saved record exists and the restored game still has lives
        // left.
        if (Utils.loadRecord("coney") != null && Game.lives > 0) {
            variant = 2;
        } else {
            variant = 1;
        }



    }

    public final void handleInput() {
        if (phase == 1) {
            // Up and down only step the index by one; update wraps it back into range on the next
            // frame.
            if (keys[keyUp] && animating == false) {
                selectedIndex--;
            }
            if (keys[keyDown] && animating == false) {
                selectedIndex++;
            }
            if (keys[keyFire] && animating == false) {
                 if (variant == 1) {
                    switch (selectedIndex) {
                                          
                            case 0:
                               Game.score = 0;
                               Game.level = 1;
                               Game.lives = 4;
                               Game.board.reset();
                               Game.startLevel();
                               Screens.game.show();
                            
                            if (Sound.enabled) {
                                Sound.play("/game.mid");
                            }
                            break;
                            case 1:
                                Screens.scores.scrollLeft = 0;
                                Screens.scores.scrollRight = screenWidth;
                                Screens.scores.show();
                                break;

                            case 2:
                                Screens.help.show();
                                break;

                            case 3:
                                
                                try
                                 {
					// If the platform cannot handle the request, the exception is printed and the
					// menu stays open; otherwise the MIDlet is ended.
					TMidlet.instance.platformRequest("http://www.games.example");
                                        TMidlet.instance.notifyDestroyed();
				} catch (ConnectionNotFoundException ex)
				{
                                    ex.printStackTrace();

				}
				break;

                            case 4:
                                // Saving before exit puts the current score into the high-score
                                // list and stores the progress record.
                                saveProgress();
                                Utils.exitGame();
                                break;
                        }
                 }else{
                     
                            switch (selectedIndex) {
                            case 0:
                               Game.level = 1;
                               Game.score = 0;
                               Game.lives = 4;
                               Game.board.reset();
                               Game.startLevel();
                               Screens.game.show();
                            
                            if (Sound.enabled) {
                                Sound.play("/game.mid");
                            }
                            break;
                            
                            // Replay keeps the level, score and lives restored by loadProgress and
                            // only rebuilds the board for that level.
                            case 1:
                                Game.board.reset();
                                Game.startLevel();
                                Screens.game.show();
                                break;
                            case 2:
                                Screens.scores.scrollLeft = 0;
                                Screens.scores.scrollRight = screenWidth;
                                Screens.scores.show();
                                break;
                            case 3:
                                Screens.help.show();
                                break;
                                
                            case 4:
                                
                                try
                                 {
					TMidlet.instance.platformRequest("http://www.games.example");
                                        TMidlet.instance.notifyDestroyed();
				} catch (ConnectionNotFoundException ex)
				{
                                    ex.printStackTrace();

				}
				break;
                                
                            case 5:
                                saveProgress();
                                Utils.exitGame();
                                break;
                        }
                     
                 }
                Screen.clearKeys();
            }
           
       }   
        // Keys are cleared on every call, so a press is acted on once, and presses during the
        // intro or backdrop move are discarded.
        Screen.clearKeys();
    }

    public final void update() {

        if (animating) {
            // With centerX at 120, for example, scrollLeft reaches 120 after 12 frames, and the
            // check below then ends the intro.
            scrollLeft += 10;
            scrollRight -= 10;
        }

        if (sprites.size() > 0) {
            for (int i = 0; i < sprites.size(); i++) {
                Particle s = (Particle) sprites.elementAt(i);
                // Each particle rises 3 pixels per frame and reappears at the bottom once it is 20
                // pixels above the top.
                s.y -= 3;
                if (s.y <= -20) {
                    s.y = screenHeight;
                }
            }
        }

        Backdrop.setState(3);

        // The backdrop starts moving only after the entries finish sliding, 4 pixels per frame
        // from -10.
        if (Backdrop.x < centerX && animating == false) {
            if (phase == 0) {
                Game.backdropMoving = true;
                Backdrop.x += 4;
            }
        }

        background.update();
        frameCounter++;
        // Exact equality holds once the clamp below has set the backdrop to centerX. Because
        // frameCounter has counted every frame since construction, the logo drops further on each
        // frame: for example 40, then 41, then 42 pixels.
        if (Backdrop.x == centerX) {
            titleY += frameCounter;
        }
        // Wraps the selection: -1 becomes the last entry, and one past the last becomes 0. For
        // example, Up on the first entry of the five-entry menu selects index 4.
        if (variant == 1) {
            menuItems = LocaleStrings.mainMenuItems;
            if (selectedIndex == -1) {
                selectedIndex = 4;
            }
            if (selectedIndex == 5) {
                selectedIndex = 0;
            }
        } else {
            menuItems = LocaleStrings.mainMenuItemsWithReplay;
            if (selectedIndex == -1) {
                selectedIndex = 5;
            }
            if (selectedIndex == 6) {
                selectedIndex = 0;
            }
        }
        // The intro ends here, and both positions go back to their starting values, which are
        // unused while animating is false.
        if (scrollLeft >= centerX) {
            scrollLeft = centerX;
            scrollRight = centerX;
            animating = false;
            scrollLeft = 0;
            scrollRight = screenWidth;
        }

        // This clamp catches an overshoot when centerX plus 10 is not a multiple of 4. Setting
        // phase to 1 here enables input.
        if (Backdrop.x >= centerX) {
            Backdrop.x = centerX;
            Backdrop.setState(1);
            phase = 1;
        }
        // The logo stops at the same height as the backdrop's y.
        if (titleY >= screenHeight / 3 - 20) {
            titleY = screenHeight / 3 - 20;
        }


    }

    public final void paint(Graphics g) {
        // Layers from back to front: black fill, scene, particles, the backdrop unless it is
        // hidden, the menu entries, then the logo.
        g.setColor(0);
        g.fillRect(0, 0, screenWidth, screenHeight);
        scene.paint(g);
        if (sprites.size() > 0) {
            for (int i = 0; i < sprites.size(); i++) {
                Particle s = (Particle) sprites.elementAt(i);
                g.drawImage(Images.particle, s.x, s.y, Graphics.TOP | Graphics.LEFT);
                g.drawRegion(Images.particle, 0, 0, 16, 23, Sprite.TRANS_NONE, s.x, s.y, Graphics.TOP | Graphics.LEFT);
            }
        }
        if (!Game.backdropHidden) {
            background.paint(g);
        }

      

        if (animating) {
            for (int i = 0; i < menuItems.length; i++) {
                if (i % 2 == 0) {
                    Fonts.menu.drawString(g, menuItems[i], scrollLeft, screenHeight / 3 + i * Fonts.menu.getHeight(), Graphics.VCENTER);
                } else {
                    Fonts.menu.drawString(g, menuItems[i], scrollRight, screenHeight / 3 + i * Fonts.menu.getHeight(), Graphics.VCENTER);
                }

            }
        }
         if (animating == false) {
            for (int i = 0; i < menuItems.length; i++) {
                if (selectedIndex == i) {
                    // The cursor is centred 12 pixels below the row of the selected entry.
                    g.drawImage(Images.cursor, centerX, screenHeight / 3 + i * Fonts.menu.getHeight() + 12, Graphics.VCENTER | Graphics.HCENTER);
                }

                Fonts.menu.drawString(g, menuItems[i], centerX, screenHeight / 3 + i * Fonts.menu.getHeight(), Graphics.VCENTER);

            }
        }

      

        if (Backdrop.x == centerX || phase == 1) {
            g.drawImage(LocaleStrings.logo, centerX, titleY, Graphics.VCENTER | Graphics.HCENTER);
        }

        
    }
    /**
     * The current score is added to the high scores before they are copied, so the saved list
     * already includes this game.
     */
    public static void saveProgress() {
        HighScores.add(Game.score);
        // record layout: level, lives, points of finished levels, five high scores, best level
        int[] v = new int[9];
        v[0] = Game.level;
        v[1] = Game.lives;
        int finishedPoints = 0;
        // Adds 50 points per coin for each level before the current one. For example, at level 3
        // with 10 coins in level 1 and 12 in level 2, this stores 1100.
        for (int i = 1; i < Game.level; i++) {
            finishedPoints += Utils.coinsInLevel(i) * 50;
        }
        v[2] = finishedPoints;
        int j = 0;
        // Copies the first five high scores into slots 3 to 7.
        for (int i = 3; i < 8; i++) {
            v[i] = HighScores.scores[j];
            j++;
        }
        // The best level only ever increases.
        if (Game.level > bestLevel) {
            bestLevel = Game.level;
        }
        v[8] = bestLevel;
        Utils.saveRecord(Utils.toBytes(v), "coney");
    }

    private static void loadProgress() {
        byte[] p = Utils.loadRecord("coney");
        if (p == null) {
            return;
        }
        // Reads fields in the order saveProgress stores them: level, lives, finished-level points
        // into Game.score, each high score, then best level.
        DataInputStream dis = new DataInputStream(new ByteArrayInputStream(p));
        try {
            Game.level = dis.readInt();
            Game.lives = dis.readInt();
            Game.score = dis.readInt();

            for (int i = 0; i < HighScores.scores.length; i++) {
                HighScores.scores[i] = dis.readInt();
            }

            bestLevel = dis.readInt();
        } catch (IOException ignored) {
        }
        // The board is reset whether or not reading succeeded, but not when no record exists.
        Game.board.reset();
    }
}
