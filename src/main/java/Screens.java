/**
 * Static slots for the menu, game, score and help screens.
 */
final class Screens {

    static MainMenu menu;
    static Game game;
    static InfoScreen scores;
    static InfoScreen help;
}
