/*
 * Holds every user-visible text and the logo image in shared static fields, which loadLocale fills
 * for the language code. Other classes read these fields directly, so loadLocale has to run before
 * any screen that uses them is built; MainMenu, for example, copies a menu array when it is
 * constructed. Only codes 1 and 2 are handled, and any other code leaves the fields as they were,
 * which is null on first use.
 */
import javax.microedition.lcdui.Image;

public final class LocaleStrings {

    /**
     * Selects the case that loadLocale applies; it starts at 2 and nothing in this class changes
     * it.
     */
    private static int language = 2;
    public static String yesText;
    public static String noText;
    public static String levelLabel;
    public static String pointLabel;
    public static String soundPrompt;
    /**
     * Two help pages, each one an array of short lines already wrapped for display; only the outer
     * array is allocated here, and loadLocale supplies the pages.
     */
    public static String[][] helpLines = new String[2][];
    public static String[] mainMenuItems;
    public static String[] mainMenuItemsWithReplay;
    public static String winText;
    public static String loseText;
    public static String backHint;
    public static String helpTitle;
    public static String pointTitle;
    public static String playerLabel;
    public static String nextText;
    public static String prevText;
    public static String backText;
    public static String startHint;
    public static Image logo;

    public static void loadLocale() {
        switch (language) {
            case 1:
                yesText = "Yes";
                noText = "No";
                levelLabel = "Level:";
                pointLabel = "Point:";
                soundPrompt = "ENABLE SOUND?";
                // Each entry's position is the index that MainMenu switches on: 0 new game, 1
                // scores, 2 help, 3 other games, 4 exit. The replay list inserts its entry at 1
                // and shifts the rest down by one, so both arrays in both languages must keep this
                // order.
                mainMenuItems = new String[]{"NEW GAME", "POINT", "HELP", "OTHER GAMES", "EXIT"};
                mainMenuItemsWithReplay = new String[]{"NEW GAME", "REPLAY", "POINT", "HELP", "OTHER GAMES", "EXIT"};
                winText = "YOU WIN";
                loseText = "GAME OVER";
                backHint = "Press Back key to back menu";
                helpTitle = "HELP";
                pointTitle = "POINT";
                playerLabel = "Player ";
                helpLines[0] = new String[]{"Use the arrow keys to move", "the rabbit ate complete the",
                            "task but coin. After completing", "the task, out of carot will",
                            "appear. Or get out of the", "rabbit carot to bring about",
                            "his mother at home"
                        };
                helpLines[1] = new String[]{"Be careful with broken stones", "and rocks ready to move",
                            " Try to get all carot will not", "his mother will be sad"
                        };
                nextText = "Next";
                prevText = "Pre";
                backText = "Back";
                startHint = "Press FIRE key to start";
                // Each language loads its own logo, which MainMenu draws as the falling title.
                logo = Utils.loadImage("/E.png");
                break;
            case 2:
                // Sets the same fields as case 1 in a different order; a field left out of either
                // case would stay null or keep the other language's value.
                yesText = "Có";
                noText = "Không";
                levelLabel = "Màn:";
                pointLabel = "Điểm:";
                soundPrompt = "GAMES.EXAMPLE";
                helpTitle = "HƯỚNG DẪN";
                pointTitle = "ĐIỂM CAO";
                playerLabel = "Vị Trí ";
                mainMenuItems = new String[]{"CHƠI MỚI", "XEM ĐIỂM", "HƯỚNG DẪN", "HACK KHÁC", "THOÁT"};
                mainMenuItemsWithReplay = new String[]{"CHƠI MỚI", "CHƠI TIẾP", "XEM ĐIỂM", "HƯỚNG DẪN", "HACK KHÁC", "THOÁT"};
                winText = "Bạn đã THẮNG";
                loseText = "Bạn đã THUA";
                backHint = "Nhấn Trở Về để quay về Menu";
                nextText = "Tiếp";
                prevText = "Trước";
                backText = "Trở Về";
                helpLines[0] = new String[]{"Sử dụng các phím mũi tên", "up, down, left, right để", "di chuyển chú thỏ hoàn thành",
                            "nhiệm vụ ăn hết những đồng tiền", "xu. Sau khi hoàn thành nhiệm", "vụ, củ carot sẽ xuất hiện",
                            "Hãy lấy củ carot để chú thỏ", "mang về cho mẹ của mình nhé"
                        };
                helpLines[1] = new String[]{"Hãy cẩn thận với những tảng", "đã nứt sẵn và  những tảng đá", "di chuyển nhé. Cố gắng lấy ",
                            "hết carot để làm vui lòng", "thỏ mẹ nhé"
                        };
                startHint = "Nhấn phím FIRE để bắt đầu";
                logo = Utils.loadImage("/V.png");
                break;
        }
    }
}
