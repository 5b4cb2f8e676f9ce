package psf;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One cell of a sheet, the key of the cell mapping; its fields are package-visible.
 */
public class CellPosition {
    private static final Pattern reference = Pattern.compile("(?:(.*)!)?\\$?([A-Za-z]+)\\$?([0-9]+)");

    final String worksheet;
    final int column;
    final int row;

    /**
     * @param worksheet the sheet's name, or null when none is known
     * @param column the column, A = 1
     * @param row the row, from 1
     */
    public CellPosition(String worksheet, int column, int row) {
        this.worksheet = worksheet;
        this.column = column;
        this.row = row;
    }

    /**
     * Reads the text of a reference such as Sheet1!$B$3, b3 or 'My Sheet'!C7; $ and the letters' case are ignored.
     *
     * @param text the reference
     */
    public CellPosition(String text) {
        Matcher m = reference.matcher(text);
        if (!m.matches()) {
            throw new IllegalArgumentException("Not a cell reference: " + text);
        }
        String sheet = m.group(1);
        if (sheet != null && sheet.startsWith("'")) {
            sheet = sheet.substring(1, sheet.length() - 1);
        }
        int letters = 0;
        for (char c : m.group(2).toUpperCase().toCharArray()) {
            letters = letters * 26 + c - 'A' + 1;
        }
        this.worksheet = sheet;
        this.column = letters;
        this.row = Integer.parseInt(m.group(3));
    }

    public boolean equals(Object o) {
        return o instanceof CellPosition && Objects.equals(worksheet, ((CellPosition) o).worksheet)
                && column == ((CellPosition) o).column && row == ((CellPosition) o).row;
    }

    public int hashCode() {
        return Objects.hash(worksheet, column, row);
    }

    /**
     * @return the reference without $, the sheet quoted where its name needs it: Sheet1!B3, 'My Sheet'!B3 or B3
     */
    public String toString() {
        String letters = "";
        for (int c = column; c > 0; c = (c - 1) / 26) {
            letters = (char) ('A' + (c - 1) % 26) + letters;
        }
        String sheet = worksheet == null ? "" : worksheet.matches("\\w+") ? worksheet + "!" : "'" + worksheet + "'!";
        return sheet + letters + row;
    }
}
