package psf;

import java.util.Map;

/**
 * The input of ParserInterface.parseFormula: the formula and what to do with it; false or null until set.
 */
public class ParserParameter {
    private String formula;
    private String worksheet;
    private boolean unified;
    private boolean expandRange;
    private Map<CellPosition, String> mapping;
    private boolean addMathML;
    private boolean addOpenMath;

    /**
     * Getter for property formula.
     *
     * @return Value of property formula, the Excel formula to parse.
     */
    public String getFormula() {
        return this.formula;
    }

    /**
     * Setter for property formula.
     *
     * @param formula New value of property formula.
     */
    public void setFormula(String formula) {
        this.formula = formula;
    }

    /**
     * Getter for property worksheet.
     *
     * @return Value of property worksheet, the sheet of the cells that name none, or null.
     */
    public String getWorksheet() {
        return this.worksheet;
    }

    /**
     * Setter for property worksheet.
     *
     * @param worksheet New value of property worksheet.
     */
    public void setWorksheet(String worksheet) {
        this.worksheet = worksheet;
    }

    /**
     * Getter for property unified.
     *
     * @return Value of property unified, whether to parse in unified spelling.
     */
    public boolean getUnified() {
        return this.unified;
    }

    /**
     * Setter for property unified.
     *
     * @param unified New value of property unified.
     */
    public void setUnified(boolean unified) {
        this.unified = unified;
    }

    /**
     * Getter for property expandRange.
     *
     * @return Value of property expandRange, whether to replace each range by its cells.
     */
    public boolean getExpandRange() {
        return this.expandRange;
    }

    /**
     * Setter for property expandRange.
     *
     * @param expandRange New value of property expandRange.
     */
    public void setExpandRange(boolean expandRange) {
        this.expandRange = expandRange;
    }

    /**
     * Getter for property mapping.
     *
     * @return Value of property mapping, the names that take the place of cells, or null.
     */
    public Map<CellPosition, String> getMapping() {
        return this.mapping;
    }

    /**
     * Setter for property mapping.
     *
     * @param mapping New value of property mapping.
     */
    public void setMapping(Map<CellPosition, String> mapping) {
        this.mapping = mapping;
    }

    /**
     * Getter for property addMathML.
     *
     * @return Value of property addMathML, whether to write the tree as MathML.
     */
    public boolean getAddMathML() {
        return this.addMathML;
    }

    /**
     * Setter for property addMathML.
     *
     * @param addMathML New value of property addMathML.
     */
    public void setAddMathML(boolean addMathML) {
        this.addMathML = addMathML;
    }

    /**
     * Getter for property addOpenMath.
     *
     * @return Value of property addOpenMath, whether to write the tree as OpenMath.
     */
    public boolean getAddOpenMath() {
        return this.addOpenMath;
    }

    /**
     * Setter for property addOpenMath.
     *
     * @param addOpenMath New value of property addOpenMath.
     */
    public void setAddOpenMath(boolean addOpenMath) {
        this.addOpenMath = addOpenMath;
    }
}
