grammar ExcelFormula;

options {
    output=AST;
}

tokens {
    NEG;
    RANGE;
}

@header {
package psf;
}

@lexer::header {
package psf;
}

@members {
    /** The sheet of the cells that name none; null for none. */
    public String worksheet;

    /** Puts prefix (a sheet and '!') before the text of cell when it names no sheet. */
    private void addSheet(Token cell, String prefix) {
        if (cell.getText().indexOf('!') < 0) {
            cell.setText(prefix + cell.getText());
        }
    }

    /** Throws instead of reporting and recovering, so that a formula either parses whole or fails. */
    public void reportError(RecognitionException e) {
        throw new IllegalArgumentException(getErrorHeader(e) + " " + getErrorMessage(e, getTokenNames()), e);
    }
}

@lexer::members {
    public void reportError(RecognitionException e) {
        throw new IllegalArgumentException(getErrorHeader(e) + " " + getErrorMessage(e, getTokenNames()), e);
    }
}

arithmeticExpression
    : EQ? additive EOF -> additive
    ;

additive
    : multiplicative ((PLUS^ | MINUS^) multiplicative)*
    ;

multiplicative
    : power ((MULT^ | DIV^) power)*
    ;

power
    : unary (POW^ unary)*
    ;

unary
    : MINUS unary -> ^(NEG unary)
    | atom
    ;

atom
    : NUMBER
    | reference
    | function
    | LPAREN! additive RPAREN!
    ;

reference
    : a=CELL { if (worksheet != null) addSheet($a, worksheet + "!"); }
      ( COLON b=CELL { addSheet($b, $a.text.substring(0, $a.text.lastIndexOf('!') + 1)); } -> ^(RANGE $a $b)
      | -> $a
      )
    ;

// A function call is a NAME node, which flatCopy takes for a function.
function
    : name=(NAME | CELL) LPAREN (additive (COMMA additive)*)? RPAREN -> ^(NAME[$name] additive*)
    ;

CELL
    : (('A'..'Z' | 'a'..'z' | '_') ('A'..'Z' | 'a'..'z' | '0'..'9' | '_' | '.')* '!' | '\'' ~'\''+ '\'!')?
      '$'? ('A'..'Z' | 'a'..'z')+ '$'? ('0'..'9')+
    ;

NAME
    : ('A'..'Z' | 'a'..'z') ('A'..'Z' | 'a'..'z' | '0'..'9' | '_' | '.')*
    ;

NUMBER
    : ('0'..'9')+ ('.' ('0'..'9')+)?
    ;

EQ : '=' ;
PLUS : '+' ;
MINUS : '-' ;
MULT : '*' ;
DIV : '/' ;
POW : '^' ;
LPAREN : '(' ;
RPAREN : ')' ;
COLON : ':' ;
COMMA : ',' | ';' ;

WS
    : (' ' | '\t' | '\r' | '\n')+ { skip(); }
    ;
