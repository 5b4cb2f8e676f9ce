package psf;

import org.antlr.runtime.CharStream;
import org.antlr.runtime.Token;

/**
 * The lexer of ExcelFormula.g in unified spelling: function names and cell references are
 * upper-cased and lose their $ anchors; sheet names stay as written.
 */
public class ExcelFormulaUnifyLexer extends ExcelFormulaLexer {

    public ExcelFormulaUnifyLexer(CharStream input) {
        super(input);
    }

    public Token nextToken() {
        Token token = super.nextToken();
        if (token.getType() == CELL || token.getType() == NAME) {
            int sheetEnd = token.getText().lastIndexOf('!') + 1;
            token.setText(token.getText().substring(0, sheetEnd) + token.getText().substring(sheetEnd).replace("$", "").toUpperCase());
        }
        return token;
    }
}
