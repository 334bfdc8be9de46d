/*
 * Draws, on black, either the five high scores or a page of help lines under a title, with a back
 * hint at the bottom. Soft-key commands change the help page or return to the menu; keys do
 * nothing here.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

// the POINT screen (help false) and the HELP screen (help true)
final class InfoScreen extends Screen implements CommandListener {

    /**
     * Centres of even and odd score rows, starting at 0 and not reset when the screen is shown
     * again.
     */
    int scrollLeft;
    int scrollRight;
    /**
     * Help page index, 0 or 1, set only by the next and previous commands.
     */
    int page;
    private final boolean help;

    InfoScreen(boolean help) {
        this.help = help;
        addCommand(new Command(LocaleStrings.backText, Command.BACK, 1));
        if (help) {
            addCommand(new Command(LocaleStrings.nextText, Command.SCREEN, 1));
            addCommand(new Command(LocaleStrings.prevText, Command.SCREEN, 2));
        }
        setCommandListener(this);
    }

    public void commandAction(Command cmd, Displayable dis) {
        // Commands are told apart by label, so any other command, back included, returns to the
        // menu.
        if (cmd.getLabel().equals(LocaleStrings.nextText)) {
            page = 1;
        } else if (cmd.getLabel().equals(LocaleStrings.prevText)) {
            page = 0;
        } else {
            Screens.menu.show();
        }
    }

    public void handleInput() {
    }

    public void update() {
        // Example with centerX 120: even rows reach the centre after 12 ticks and then stay.
        scrollLeft = Math.min(scrollLeft + 10, centerX);
        scrollRight = Math.max(scrollRight - 10, centerX);
    }

    public void paint(Graphics g) {
        int h = Fonts.text.getHeight();
        g.setColor(0);
        g.fillRect(0, 0, screenWidth, screenHeight);
        Fonts.text.drawString(g, help ? LocaleStrings.helpTitle : LocaleStrings.pointTitle, centerX, 2, Graphics.TOP);
        if (help) {
            for (int i = 0; i < LocaleStrings.helpLines[page].length; i++) {
                Fonts.text.drawString(g, LocaleStrings.helpLines[page][i], centerX, 2 + (i + 1) * h, Graphics.TOP);
            }
        } else {
            for (int i = 0; i < HighScores.scores.length; i++) {
                Fonts.text.drawString(g, LocaleStrings.playerLabel + (i + 1) + ": " + HighScores.scores[i],
                        i % 2 == 0 ? scrollLeft : scrollRight, 2 + (i + 2) * h, Graphics.TOP);
            }
        }
        Fonts.text.drawString(g, LocaleStrings.backHint, centerX, screenHeight - h, Graphics.TOP);
    }
}
