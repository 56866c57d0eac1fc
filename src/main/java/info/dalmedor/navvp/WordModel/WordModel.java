/*
 * A plain holder with no checks: both fields start null and keep whatever value they are given.
 */
package info.dalmedor.navvp.WordModel;

/**
 * A word and its meaning, as a row of RECENT or FAVOURITE.
 */
public class WordModel {

    private String word;
    private String meaning;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }
}
