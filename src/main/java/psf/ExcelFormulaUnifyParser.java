package psf;

import org.antlr.runtime.TokenStream;

/**
 * The parser of ExcelFormula.g for the tokens of ExcelFormulaUnifyLexer; it builds the same tree.
 */
public class ExcelFormulaUnifyParser extends ExcelFormulaParser {

    public ExcelFormulaUnifyParser(TokenStream input) {
        super(input);
    }
}
