tree grammar FormulaASTPreprocessorII;

options {
    tokenVocab=ExcelFormula;
    ASTLabelType=CommonTree;
    output=AST;
}

@header {
package psf;

import java.util.Map;
}

@members {
    /** The names that take the place of the cells that are its keys. */
    public Map<CellPosition, String> cellInterpretation;

    /** A copy of cell, with the mapped name as its text where its position is a key. */
    private Object interpret(CommonTree cell) {
        String name = cellInterpretation.get(new CellPosition(cell.getText()));
        return name == null ? adaptor.dupNode(cell) : adaptor.create(CELL, name);
    }
}

formula
    : node
    ;

node
    : CELL -> { interpret($CELL) }
    | ^((PLUS | MINUS | MULT | DIV | POW | NEG | NAME | RANGE) node*)
    | NUMBER
    ;
