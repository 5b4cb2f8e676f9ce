tree grammar FormulaASTEmitter;

options {
    tokenVocab=ExcelFormula;
    ASTLabelType=CommonTree;
    output=template;
}

@header {
package psf;
}

formula
    : node -> formula(node={$node.st})
    ;

node
    : ^(op=(PLUS | MINUS | MULT | DIV | POW | NEG) (args+=node)+) -> operator(op={$op.text}, args={$args})
    | ^(NAME (args+=node)*) -> function(name={$NAME.text}, args={$args})
    | ^(RANGE args+=node args+=node) -> function(name={"range"}, args={$args})
    | NUMBER -> number(value={$NUMBER.text})
    | CELL -> cell(name={$CELL.text})
    ;
