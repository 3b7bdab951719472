/*
 * Hands out color schemes in random order, with no repeats inside a round. The constructor fills a
 * fixed list and leaves index at its end. Each time index reaches the size, nextScheme shuffles
 * the list in place and restarts from 0, so the list order changes between rounds.
 */
package b.b.a.consent;

import java.util.ArrayList;
import java.util.Collections;

import b.b.a.model.ColorScheme;

public class ColorSchemePalette {

    /**
     * Each entry holds start, end and text colors; every text color is black or white.
     */
    public ArrayList<ColorScheme> schemes = new ArrayList<>();
    public int index = 0;


    /**
     * Fill with color schemes
     */
    public ColorSchemePalette() {
        // Colors are parsed here, so a malformed hex string throws IllegalArgumentException from
        // this constructor.
        schemes.add(new ColorScheme(new String[]{"#FFC837", "#FF8008", "#000000"}));
        schemes.add(new ColorScheme(new String[]{"#F45C43", "#EB3349", "#ffffff"}));
        schemes.add(new ColorScheme(new String[]{"#F7BB97", "#DD5E89", "#000000"}));
        schemes.add(new ColorScheme(new String[]{"#3CD3AD", "#4CB8C4", "#000000"}));
        schemes.add(new ColorScheme(new String[]{"#F09819", "#FF512F", "#000000"}));
        schemes.add(new ColorScheme(new String[]{"#5FC3E4", "#E55D87", "#ffffff"}));
        schemes.add(new ColorScheme(new String[]{"#D3CCE3", "#E9E4F0", "#000000"}));
        schemes.add(new ColorScheme(new String[]{"#C9D6FF", "#E2E2E2", "#000000"}));
        schemes.add(new ColorScheme(new String[]{"#bfe9ff", "#ff6e7f", "#000000"}));
        schemes.add(new ColorScheme(new String[]{"#6dd5ed", "#2193b0", "#000000"}));
        schemes.add(new ColorScheme(new String[]{"#cc2b5e", "#753a88", "#ffffff"}));
        schemes.add(new ColorScheme(new String[]{"#ec008c", "#fc6767", "#ffffff"}));
        schemes.add(new ColorScheme(new String[]{"#9796f0", "#fbc7d4", "#000000"}));
        schemes.add(new ColorScheme(new String[]{"#B79891", "#94716B", "#ffffff"}));
        schemes.add(new ColorScheme(new String[]{"#acb6e5", "#86fde8", "#000000"}));
        schemes.add(new ColorScheme(new String[]{"#FFAFBD", "#ffc3a0", "#000000"}));
        schemes.add(new ColorScheme(new String[]{"#ffe259", "#ffa751", "#000000"}));
        schemes.add(new ColorScheme(new String[]{"#f4c4f3", "#fc67fa", "#000000"}));
        schemes.add(new ColorScheme(new String[]{"#6FB1FC", "#4364F7", "#ffffff"}));
        schemes.add(new ColorScheme(new String[]{"#a8ff78", "#78ffd6", "#000000"}));
        schemes.add(new ColorScheme(new String[]{"#56ab2f", "#a8e063", "#000000"}));
        schemes.add(new ColorScheme(new String[]{"#eecda3", "#ef629f", "#000000"}));
        schemes.add(new ColorScheme(new String[]{"#00c6ff", "#0072ff", "#ffffff"}));
        schemes.add(new ColorScheme(new String[]{"#74ebd5", "#acb6e5", "#000000"}));
        schemes.add(new ColorScheme(new String[]{"#e52d27", "#b31217", "#ffffff"}));
        schemes.add(new ColorScheme(new String[]{"#6190e8", "#a7bfe8", "#000000"}));
        schemes.add(new ColorScheme(new String[]{"#e0eafc", "#cfdef3", "#000000"}));
        schemes.add(new ColorScheme(new String[]{"#6a3093", "#a044ff", "#ffffff"}));
        schemes.add(new ColorScheme(new String[]{"#e53935", "#e35d5b", "#ffffff"}));

        // Starting at the size makes the first nextScheme call shuffle, so even the first scheme
        // is random; with 29 schemes, index is 29 here.
        index = schemes.size();
    }


    /**
     * Returns the next scheme, reshuffling once all of them have been handed out
     */
    public ColorScheme nextScheme() {
        // After 29 calls index is 29 again and a new round begins; the last scheme of one round
        // can come first in the next.
        if (index == schemes.size()) {
            index = 0;
            Collections.shuffle(schemes);
        }
        return schemes.get(index++);
    }
}
