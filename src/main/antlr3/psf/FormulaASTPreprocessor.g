tree grammar FormulaASTPreprocessor;

options {
    tokenVocab=ExcelFormula;
    ASTLabelType=CommonTree;
    output=AST;
}

@header {
package psf;
}

@members {
    /** Builds the CELL nodes of the cells between the corners a and b, row by row, with a's sheet. */
    private Object cells(String a, String b) {
        CellPosition from = new CellPosition(a);
        CellPosition to = new CellPosition(b);
        Object list = adaptor.nil();
        for (int row = Math.min(from.row, to.row); row <= Math.max(from.row, to.row); row++) {
            for (int column = Math.min(from.column, to.column); column <= Math.max(from.column, to.column); column++) {
                adaptor.addChild(list, adaptor.create(CELL, new CellPosition(from.worksheet, column, row).toString()));
            }
        }
        return list;
    }
}

formula
    : node
    ;

node
    : ^(RANGE a=CELL b=CELL) -> { cells($a.text, $b.text) }
    | ^((PLUS | MINUS | MULT | DIV | POW | NEG | NAME) node*)
    | CELL
    | NUMBER
    ;
