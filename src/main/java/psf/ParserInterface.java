package psf;

import java.io.InputStreamReader;
import java.util.Map;

import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.CommonTokenStream;
import org.antlr.runtime.tree.CommonTreeNodeStream;
import org.antlr.runtime.tree.Tree;
import org.antlr.stringtemplate.StringTemplate;
import org.antlr.stringtemplate.StringTemplateGroup;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Turns an Excel formula into an ANTLR tree, optionally post-processes it, and can render it as
 * MathML or OpenMath text through string templates.
 */
public class ParserInterface {
    private static final String mathMLTemplateFile = "Grammar/FormulaAST2MathML.stg";
    private static final String openMathTemplateFile = "Grammar/FormulaAST2OpenMath.stg";

	private static final Logger logger = LoggerFactory.getLogger(ParserInterface.class);

    private StringTemplateGroup mathMLTemplate=null;
    private StringTemplateGroup openMathTemplate=null;

	public ParserInterface() {
        // Both template groups are read from the classpath on every construction; if a resource is
        // absent, getResourceAsStream yields null and the InputStreamReader constructor throws, so
        // no instance is created.
        this.mathMLTemplate = new StringTemplateGroup(new InputStreamReader(getClass().getClassLoader().getResourceAsStream(mathMLTemplateFile)));
        this.openMathTemplate = new StringTemplateGroup(new InputStreamReader(getClass().getClassLoader().getResourceAsStream(openMathTemplateFile)));
    }

    public ParserResult parseFormula(ParserParameter parameters) {
        ParserResult result=null;

        // Each later step replaces result's tree with the output of a tree walker. The order is
        // therefore fixed: ranges are expanded before cell mapping, and both happen before text is
        // emitted from the final tree.
        result = parseFormula(parameters.getFormula(), parameters.getWorksheet(), parameters.getUnified(), parameters.getExpandRange());

        if(result!=null) {
            if (parameters.getExpandRange()){
                result.setTree(preprocessExpandRanges(result));
            }
            if (parameters.getMapping()!=null){
                result.setTree(semanticInterpretation(result, parameters.getMapping()));
            }
            if (parameters.getAddMathML()){
                result.setMathML(ast2Text(result, this.mathMLTemplate));
            }
            if (parameters.getAddOpenMath()){
                result.setOpenMath(ast2Text(result, this.openMathTemplate));
            }
        }

        return result;
    }

	/**
	 * Parses an Excel formula into a flattened AST.
	 * @param formula the Excel formula
	 * @return the parse result holding the flattened tree and the token stream
	 */
	private ParserResult parseFormula(String formula, String worksheet, boolean unify, boolean expandRange) {
        ParserResult result=null;
        Tree resultTree=null;
        CommonTokenStream tokens=null;

        // The unify flag picks the Unify lexer/parser pair; both branches otherwise build the tree
        // the same way.
        if(!unify) {
            try {
                tokens = new CommonTokenStream( new ExcelFormulaLexer(new ANTLRStringStream(formula)));
                ExcelFormulaParser parser = new ExcelFormulaParser(tokens);
                // The worksheet must be set before arithmeticExpression() runs, because the parser
                // reads it during the parse.
                parser.worksheet = worksheet;
                ExcelFormulaParser.arithmeticExpression_return r = parser.arithmeticExpression();
                resultTree = (Tree) r.getTree();
            } catch (Exception e) {
                // A parse error is only logged. resultTree stays null, and a ParserResult holding
                // a null tree (plus whatever tokens exist) is still returned.
                logger.error("parseFormula: Error while parsing formula: " + e.getMessage());
            }
        }else {
            try {
                tokens = new CommonTokenStream( new ExcelFormulaUnifyLexer(new ANTLRStringStream(formula)));
                ExcelFormulaUnifyParser parser = new ExcelFormulaUnifyParser(tokens);
                parser.worksheet = worksheet;
                ExcelFormulaUnifyParser.arithmeticExpression_return r = parser.arithmeticExpression();
                resultTree = (Tree) r.getTree();
            } catch (Exception e) {
                logger.error("parseFormulaUnify: Error while parsing formula: " + e.getMessage());
            }
        }

        resultTree = preprocessFlattenTree(resultTree);
        result = new ParserResult(resultTree, tokens);
        return result;
    }

    /**
     * Goes through the tree and merges nested expressions of the same operator (+,-,*,/,^)
     * into a single level.
     * @param tree the tree to flatten, may be null
     * @return the flattened copy, or null if tree is null
     */
    private Tree preprocessFlattenTree(Tree tree) {
        Tree resultTree = null;

        if (tree != null){
            // dupNode copies the node but not its subtree, so the children are rebuilt by
            // flatCopy. Deleting from the last index down keeps the remaining indices valid.
            resultTree = tree.dupNode(); // duplicate the root node
            // delete children
            for(int i = resultTree.getChildCount() - 1; i >= 0; i--) {
                resultTree.deleteChild(i);
            }
            flatCopy(tree, resultTree); // copy the children
            return resultTree;
        }
        return resultTree;
    }

    /**
     * Copies the children of appendFrom below appendTo; operands of a binary operator that use
     * the same operator are merged into the parent instead of getting their own node.
     * @param appendFrom the node to copy from
     * @param appendTo the node to append the copies to
     */
    private void flatCopy(Tree appendFrom, Tree appendTo) {

        // a NAME node is a function call
        if ((appendFrom.getType() == ExcelFormulaParser.NAME) || (!(appendFrom.getText().equals("+")) && !(appendFrom.getText().equals("-")) && !(appendFrom.getText().equals("*")) && !(appendFrom.getText().equals("/")) && !(appendFrom.getText().equals("^")))) {
            // Here we do the default operation.
            for(int cIndex = 0; cIndex < appendFrom.getChildCount(); cIndex++) {
                Tree newNode = appendFrom.getChild(cIndex).dupNode();
                // delete children
                for(int i = newNode.getChildCount() - 1; i >= 0; i--) {
                    newNode.deleteChild(i);
                }

                appendTo.addChild(newNode);
                flatCopy(appendFrom.getChild(cIndex), newNode);
            }
        }else{
            // Treat the binary operators
            Tree leftChild = appendFrom.getChild(0);

            // A child is merged only when its text equals the parent's, the right child only under
            // + and *. For example, (* (* a b) c) becomes (* a b c), while (* (+ a b) c) keeps its
            // + node and (- a (- b c)) stays as it is.
            if (!leftChild.getText().equals(appendFrom.getText())){
                Tree newNode = leftChild.dupNode();
                // delete children
                for(int i = newNode.getChildCount() - 1; i >= 0; i--) {
                    newNode.deleteChild(i);
                }
                appendTo.addChild(newNode);
                flatCopy(leftChild, newNode);
            }else{ // if the leftChild is the same type we omit the node
                // Passing appendTo instead of a new node makes the child's operands siblings of
                // this node's other operands.
                flatCopy(leftChild, appendTo);
            }

            Tree rightChild = appendFrom.getChild(1);

            if (!rightChild.getText().equals(appendFrom.getText()) || !"+*".contains(appendFrom.getText())){
                Tree newNode = rightChild.dupNode();
                // delete children
                for(int i = newNode.getChildCount() - 1; i >= 0; i--) {
                    newNode.deleteChild(i);
                }
                appendTo.addChild(newNode);
                flatCopy(rightChild, newNode);
            }else{ // if the rightChild is the same type under + or * we omit the node
                flatCopy(rightChild, appendTo);
            }

        }
    }

    private Tree preprocessExpandRanges(ParserResult parserResult) {
        Tree resultTree = null;

        CommonTreeNodeStream nodes=new CommonTreeNodeStream(parserResult.getTree());
        // The walkers need the lexer's token stream to resolve token text while walking the tree.
        nodes.setTokenStream(parserResult.getTokens());
        FormulaASTPreprocessor walker=new FormulaASTPreprocessor(nodes);

        try{
            FormulaASTPreprocessor.formula_return res = walker.formula();
            resultTree = (Tree)res.getTree();
        }catch(Exception e) {
            // On failure null is returned, and the caller stores it as the result's tree.
            logger.error("preprocessTree: Error while parsing the AST: " + e.getMessage());
        }

        return resultTree;
    }

    private Tree semanticInterpretation(ParserResult parserResult, Map<CellPosition, String> mapping ) {
        Tree resultTree = null;

        CommonTreeNodeStream nodes=new CommonTreeNodeStream(parserResult.getTree());
        nodes.setTokenStream(parserResult.getTokens());
        FormulaASTPreprocessorII walker=new FormulaASTPreprocessorII(nodes);
        // The mapping must be set before formula() runs, because the walker consults it during the
        // walk.
        walker.cellInterpretation = mapping;

        try{
            FormulaASTPreprocessorII.formula_return res = walker.formula();
            resultTree = (Tree)res.getTree();
        }catch(Exception e) {
            logger.error("semanticInterpretation: Error while parsing the AST: " + e.getMessage());
        }

        return resultTree;
    }

    private String ast2Text(ParserResult parserResult, StringTemplateGroup template) {
		// This method never returns null: if the inputs are null or emission fails, the result is
		// an empty string.
		String textResult = "";

        if (parserResult!=null && template!=null) {

    		CommonTreeNodeStream nodes=new CommonTreeNodeStream(parserResult.getTree());
            nodes.setTokenStream(parserResult.getTokens());
            FormulaASTEmitter walker=new FormulaASTEmitter(nodes);
            if(template!=null){
                walker.setTemplateLib(template);
    			try{
    				FormulaASTEmitter.formula_return res = walker.formula();
    				StringTemplate output = (StringTemplate)res.getTemplate();
    				textResult = output.toString();
    			}catch(Exception e) {
    				logger.error("ast2Text: Error while parsing the AST: " + e.getMessage());
                    e.printStackTrace();
    			}
            }
        }
		return textResult;
	}
}
