package psf;

import org.antlr.runtime.tree.Tree;

/**
 * Parses the formula given as the first argument, with the worksheet given as the optional
 * second, expands its ranges and prints its tree, MathML and OpenMath.
 */
public class Example {
    public static void main(String[] args) {
        ParserParameter parameters = new ParserParameter();
        parameters.setFormula(args[0]);
        parameters.setWorksheet(args.length > 1 ? args[1] : null);
        parameters.setExpandRange(true);
        parameters.setAddMathML(true);
        parameters.setAddOpenMath(true);
        ParserResult result = new ParserInterface().parseFormula(parameters);
        Tree tree = result.getTree();
        System.out.println(tree == null ? null : tree.toStringTree());
        System.out.println(result.getMathML());
        System.out.println(result.getOpenMath());
    }
}
