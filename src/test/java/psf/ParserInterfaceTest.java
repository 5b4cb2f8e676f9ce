/*
 * Checks ParserInterface.parseFormula from end to end. Each test builds its input through parse
 * with the sheet set to Sheet1, then compares the tree's toStringTree text, the MathML or OpenMath
 * text, or a null tree for input that fails. The expected strings show that cells naming no sheet
 * gain Sheet1!, that a chain of one operator becomes one node, and that unified spelling, range
 * expansion and the cell mapping reshape references.
 */
package psf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class ParserInterfaceTest {
    private final ParserInterface parserInterface = new ParserInterface();

    /**
     * Fixing the worksheet at Sheet1 is why unqualified cells appear as Sheet1!... in every
     * expected string; addText turns MathML and OpenMath on together.
     */
    private ParserResult parse(String formula, boolean unified, boolean expandRange, Map<CellPosition, String> mapping, boolean addText) {
        ParserParameter parameters = new ParserParameter();
        parameters.setFormula(formula);
        parameters.setWorksheet("Sheet1");
        parameters.setUnified(unified);
        parameters.setExpandRange(expandRange);
        parameters.setMapping(mapping);
        parameters.setAddMathML(addText);
        parameters.setAddOpenMath(addText);
        return parserInterface.parseFormula(parameters);
    }

    /**
     * Only for formulas that parse, since a null tree would throw NullPointerException here;
     * failing input goes through parse instead.
     */
    private String tree(String formula, boolean unified, boolean expandRange, Map<CellPosition, String> mapping) {
        return parse(formula, unified, expandRange, mapping, false).getTree().toStringTree();
    }

    @Test
    public void parsesIntoFlattenedTree() {
        // The bracketed subtraction stays nested, while the + chain takes Sheet2!D4 with its own
        // sheet.
        assertEquals("(+ (- Sheet1!A1 (- Sheet1!B1 Sheet1!C1)) Sheet2!D4)", tree("=A1-(B1-C1)+Sheet2!D4", false, false, null));
        assertEquals("(+ 1 2 (* 3 4 5))", tree("=1+2+3*4*5", false, false, null));
        assertEquals("(- (^ (NEG Sheet1!A1) 2) Sheet1!B1)", tree("=-A1^2-B1", false, false, null));
        // The leading = may be left out, and a call with no arguments shows only its name.
        assertEquals("(/ (RANGE Sheet1!A1 Sheet1!B2) LOG10)", tree("A1:B2 / LOG10()", false, false, null));
    }

    @Test
    public void formulaThatDoesNotParseGivesNullTree() {
        // The formula doubles as the assertion message, so a failure names the input that parsed.
        for (String formula : new String[] {"=SUM(A1", "=A1+", "=A1 B1", "=A1#", "", "=A1:2"}) {
            assertNull(formula, parse(formula, false, false, null, false).getTree());
        }
    }

    @Test
    public void unifiedSpellingGivesOneTree() {
        assertEquals(tree("=SUM(A1:B2)+Sheet2!C3", false, false, null), tree("=sum($a$1:b2)+Sheet2!c$3", true, false, null));
        assertEquals("(+ (sum (RANGE Sheet1!$a$1 Sheet1!b2)) Sheet2!c$3)", tree("=sum($a$1:b2)+Sheet2!c$3", false, false, null));
    }

    @Test
    public void expandsRanges() {
        // B2:A1 yields A1 B1 A2 B2, row by row, whichever corner comes first.
        assertEquals("(* (SUM Sheet1!A1 Sheet1!B1 Sheet1!A2 Sheet1!B2) 2)", tree("=SUM(B2:A1)*2", false, true, null));
        assertEquals("(+ Sheet2!A1 Sheet2!A2 Sheet1!C1)", tree("=Sheet2!$A$1:A2+C1", false, true, null));
        // The range crosses from one column letter to two: Z is 26, AA is 27.
        assertEquals("(SUM 'My Sheet'!Z1 'My Sheet'!AA1)", tree("=SUM('My Sheet'!$z$1:aA1)", false, true, null));
    }

    @Test
    public void putsNamesInPlaceOfCells() {
        Map<CellPosition, String> mapping = new HashMap<>();
        mapping.put(new CellPosition("Sheet1", 1, 1), "price");
        mapping.put(new CellPosition("Sheet1!A2"), "tax");
        // The two constructors give equal keys, so A1 and A2 both map; $A$1 is expected to become
        // price, while $b$1 has no entry and keeps its spelling.
        assertEquals("(+ (/ (SUM price tax) Sheet1!$b$1) price)", tree("=SUM(A1:A2)/$b$1+$A$1", false, true, mapping));
    }

    @Test
    public void writesMathMLAndOpenMath() {
        ParserResult result = parse("=-A1+2.5*SUM(B1;C1)^2", false, false, null, true);
        assertEquals("<math xmlns=\"http://www.w3.org/1998/Math/MathML\"><apply><plus/><apply><minus/><ci>Sheet1!A1</ci></apply>"
                + "<apply><times/><cn>2.5</cn><apply><power/><apply><ci>SUM</ci><ci>Sheet1!B1</ci><ci>Sheet1!C1</ci></apply>"
                + "<cn>2</cn></apply></apply></apply></math>", result.getMathML());
        assertEquals("<OMOBJ xmlns=\"http://www.openmath.org/OpenMath\"><OMA><OMS cd=\"arith1\" name=\"plus\"/>"
                + "<OMA><OMS cd=\"arith1\" name=\"unary_minus\"/><OMV name=\"Sheet1!A1\"/></OMA><OMA><OMS cd=\"arith1\" name=\"times\"/>"
                + "<OMF dec=\"2.5\"/><OMA><OMS cd=\"arith1\" name=\"power\"/><OMA><OMV name=\"SUM\"/><OMV name=\"Sheet1!B1\"/>"
                + "<OMV name=\"Sheet1!C1\"/></OMA><OMF dec=\"2\"/></OMA></OMA></OMA></OMOBJ>", result.getOpenMath());
        assertEquals("<math xmlns=\"http://www.w3.org/1998/Math/MathML\"><apply><ci>range</ci><ci>Sheet1!A1</ci><ci>Sheet1!B2</ci></apply></math>",
                parse("A1:B2", false, false, null, true).getMathML());
        // A formula that fails to parse is expected to give an empty MathML string, not null.
        assertEquals("", parse("=A1+", false, false, null, true).getMathML());
    }
}
