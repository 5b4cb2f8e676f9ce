package psf;

import java.util.List;

import org.antlr.runtime.tree.Tree;

/**
 * Mutable holder passed between the parsing and walking stages; its fields are package-visible.
 */
public class ParserResult {
    Tree tree;
    org.antlr.runtime.CommonTokenStream tokens;
    List<CellPosition> referencedPositions;

    String mathML;
    String openMath;


    /**
     * The token stream is fixed here and has no setter. Trees set later are still walked against
     * these original tokens.
     */
    public ParserResult(Tree tree, org.antlr.runtime.CommonTokenStream tokens){
        this.tree=tree;
        this.tokens=tokens;
    }

    /**
     * Getter for property tree.
     *
     * @return Value of property tree.
     */
    public Tree getTree() {
        return this.tree;
    }

    /**
     * Setter for property tree.
     *
     * @param tree New value of property tree.
     */
    public void setTree(Tree tree) {
        this.tree = tree;
    }

    /**
     * Getter for property tokens.
     *
     * @return Value of property tokens.
     */
    public org.antlr.runtime.CommonTokenStream getTokens() {
        return this.tokens;
    }

    /**
     * Getter for property referencedPositions.
     *
     * @return Value of property referencedPositions.
     */
    public List<CellPosition> getReferencedPositions() {
        // This is null until setReferencedPositions is called.
        return this.referencedPositions;
    }

    /**
     * Setter for property referencedPositions.
     *
     * @param referencedPositions New value of property referencedPositions.
     */
    public void setReferencedPositions(List<CellPosition> referencedPositions) {
        this.referencedPositions = referencedPositions;
    }

    /**
     * Getter for property mathML.
     *
     * @return Value of property mathML.
     */
    public String getMathML() {
        // This is null unless MathML output was requested; it is an empty string if emission
        // failed.
        return this.mathML;
    }

    /**
     * Setter for property mathML.
     *
     * @param mathML New value of property mathML.
     */
    public void setMathML(String mathML) {
        this.mathML = mathML;
    }

    /**
     * Getter for property openMath.
     *
     * @return Value of property openMath.
     */
    public String getOpenMath() {
        return this.openMath;
    }

    /**
     * Setter for property openMath.
     *
     * @param openMath New value of property openMath.
     */
    public void setOpenMath(String openMath) {
        this.openMath = openMath;
    }

}
