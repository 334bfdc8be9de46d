/**
 * Keeps five scores highest first: add inserts before the first lower score, shifts the rest down
 * and drops the last; ties go after.
 */
final class HighScores {

    static int[] scores = new int[5];

    static void add(int score) {
        for (int i = 0; i < scores.length; i++) {
            if (score > scores[i]) {
                for (int j = scores.length - 1; j > i; j--) {
                    scores[j] = scores[j - 1];
                }
                scores[i] = score;
                return;
            }
        }
    }
}
