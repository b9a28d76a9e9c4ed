/*
 * Parses a text formula into a binary expression tree, evaluates that tree for given variable
 * values, and builds symbolic derivatives as new trees. A parsing constructor lowercases and
 * strips the text, splits it with a StringTokenizer at operators and parentheses, and runs a
 * recursive-descent parser whose methods push and pop Node objects on a shared stack until one
 * root remains. Evaluation walks the root recursively, reading the x, y, z arguments in
 * STANDARD_MODE or an array indexed by variable number in VAR_ARRAY_MODE. Differentiation applies
 * calculus rules node by node, simplifies the result bottom-up and wraps it in a new Evaluator
 * whose text comes from Node.toString.
 */
package com.telreno.tools.swingmath;

import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Stack;
import java.util.StringTokenizer;

/**
 * <p>Class for operating with mathematical expressions of type
 * <var>f(x, y) = 0</var> and <var>f(t) = 0</var></p>
 *
 * <p>Parentheses are honored. Standard arithmetic operators along with
 * following functions are supported:</p>
 *
 * <table BORDER CELLSPACING=5 WIDTH=70%>
 *    <tr>
 *       <td><font size="-1"><code>sqrt( x )</code></font></td>
 *       <td><font size="-1">square root</font></td>
 *    </tr>
 *    <tr>
 *       <td><font size="-1"><code>abs( x )</code></font></td>
 *       <td><font size="-1">absolute value</font></td>
 *    </tr>
 *    <tr>
 *       <td><font size="-1"><code>sin( x )</code></font></td>
 *       <td><font size="-1">sine function</font></td>
 *    </tr>
 *    <tr>
 *       <td><font size="-1"><code>cos( x )</code></font></td>
 *       <td><font size="-1">cosine function</font></td>
 *    </tr>
 *    <tr>
 *       <td><font size="-1"><code>tan( x )</code></font></td>
 *       <td><font size="-1">tangent function</font></td>
 *    </tr>
 *    <tr>
 *       <td><font size="-1"><code>ctg( x )</code></font></td>
 *       <td><font size="-1">cotangent function</font></td>
 *    </tr>
 *    <tr>
 *       <td><font size="-1"><code>arcsin( x )</code></font></td>
 *       <td><font size="-1">arcsine function</font></td>
 *    </tr>
 *    <tr>
 *       <td><font size="-1"><code>acos( x )</code></font></td>
 *       <td><font size="-1">arccosine function</font></td>
 *    </tr>
 *    <tr>
 *       <td><font size="-1"><code>arctan( x )</code></font></td>
 *       <td><font size="-1">arctangent function</font></td>
 *    </tr>
 *    <tr>
 *       <td><font size="-1"><code>actg( x )</code></font></td>
 *       <td><font size="-1">arc cotangent function</font></td>
 *    </tr>
 *    <tr>
 *       <td><font size="-1"><code>sh( x )</code></font></td>
 *       <td><font size="-1">hyperbolic sine function</font></td>
 *    </tr>
 *    <tr>
 *       <td><font size="-1"><code>ch( x )</code></font></td>
 *       <td><font size="-1">hyperbolic cosine function</font></td>
 *    </tr>
 *    <tr>
 *       <td><font size="-1"><code>th( x )</code></font></td>
 *       <td><font size="-1">hyperbolic tangent function</font></td>
 *    </tr>
 *    <tr>
 *       <td><font size="-1"><code>ash( x )</code></font></td>
 *       <td><font size="-1">hyperbolic arcsine function</font></td>
 *    </tr>
 *    <tr>
 *       <td><font size="-1"><code>ach( x )</code></font></td>
 *       <td><font size="-1">hyperbolic arccosine function</font></td>
 *    </tr>
 *    <tr>
 *       <td><font size="-1"><code>ath( x )</code></font></td>
 *       <td><font size="-1">hyperbolic arctangent function</font></td>
 *    </tr>
 *    <tr>
 *       <td><font size="-1"><code>acth( x )</code></font></td>
 *       <td><font size="-1">hyperbolic arc cotangent function</font></td>
 *    </tr>
 *    <tr>
 *       <td><font size="-1"><code>ln( x )</code></font></td>
 *       <td><font size="-1">natural logarithm of <var>x</var></font></td>
 *    </tr>
 *    <tr>
 *       <td><font size="-1"><code>exp( x )</code></font></td>
 *       <td><font size="-1">natural exponent of <var>x</var></font></td>
 *    </tr>
 * </table>
 *
 * <p>Follwing are valid arithmetic expressions:</p>
 *
 * <code>y + 4 + x<sup>2</sup></code>, <br>
 * <code>(y / 5) * (x - 5)<sup>2</sup> + 6 * y<sup>2</sup></code>, <br>
 * <code>sin(tan(1/x<sup>3</sup>) - 5)
 *   + cos( ctg(1/x) * exp(x<sup>2</sup> + 3) )</code>, <br> etc.
 *
 * <p><code>Evaluator</code> returns <code>double</code> precision result
 * of evaluating the expression.</p>
 *
 * @see com.telreno.tools.swingmath.EvaluatorException
 */

public class Evaluator {

   /**
    * Mode. Only <i>x</i>, <i>y</i> (and a few reserved in the current version)
    * variables may be used in expressions.
    */
   public static final int STANDARD_MODE = 256;

   /**
    * Mode. Variables of form <i>v</i><sub><i>n</i></sub>, <i>n</i> = 0, 1, ...
    * may be used in the expressions.
    */
   public static final int VAR_ARRAY_MODE = 257;

   // Evaluator token types:

   // first two - math constants
   private static final int PI      = 1;
   /**
    * The constants pi and e reach the tree as NUMBER nodes, because getToken asks isNumber first
    * and isNumber accepts the lowercase texts "pi" and "e" before the keyword table is read.
    */
   private static final int E       = 2;

   // various functions
   private static final int SIN     = 10;
   /**
    * Function codes run without gaps from SIN to STEP. getType and isFuncName classify a token as
    * a function by its range, so any new function code must stay below FUNC_NAME.
    */
   private static final int COS     = 11;
   private static final int TG      = 12;
   private static final int CTG     = 13;
   private static final int ASIN    = 14;
   private static final int ACOS    = 15;
   private static final int ATG     = 16;
   private static final int ACTG    = 17;
   private static final int LN      = 18;
   private static final int EXP     = 19;
   private static final int SQRT    = 20;
   private static final int SH      = 21;
   private static final int CH      = 22;
   private static final int ASH     = 23;
   private static final int ACH     = 24;
   private static final int TH      = 25;
   private static final int CTH     = 26;
   private static final int ATH     = 27;
   private static final int ACTH    = 28;
   private static final int ABS     = 29;
   private static final int SQRT3   = 30;
   private static final int SQRT4   = 31;
   private static final int STEP    = 32;
   /**
    * Never stored in a node: match(FUNC_NAME) hands over to isFuncName, and the value is the
    * exclusive upper bound of the function range used by getType, isFuncName and Node.inorder.
    */
   private static final int FUNC_NAME = 33;

   // operations
   private static final int POW     = 35;
   /**
    * MUL covers both * and /, and ADD covers both + and -. The node's type (TIMES or THROUGH,
    * PLUS, MINUS or UMINUS) or its lexem tells them apart. POW serves as both token and type.
    */
   private static final int MUL     = 36;
   private static final int ADD     = 37;

   // various
   private static final int LP      = 40;
   private static final int RP      = 41;
   /**
    * Token shared by every variable lexem. The node's type says which variable it is: VARX, VARY,
    * VARZ, MINUS for other standard-mode letters, or VAR0 plus an index.
    */
   private static final int VAR     = 42;
   private static final int NUMBER  = 43;

   /**
    * Base for indexed variables, so that v3 gets type 83 and evaluate(double[]) reads values[83 -
    * 80], which is values[3]. All other codes are below 80, so indexed types never collide with
    * them.
    */
   private static final int VAR0    = 80;

   // Evaluator node types:

   private static final int ERROR     = 0;
   /**
    * Node types refine a token. FUNCTION and UMINUS nodes keep their only operand in left and have
    * right set to null, which the tree walkers rely on.
    */
   private static final int FUNCTION  = 50;
   private static final int PLUS      = 51;
   private static final int MINUS     = 52;
   private static final int UMINUS    = 53;
   private static final int TIMES     = 54;
   private static final int THROUGH   = 55;
   /**
    * Types of x, y and z in STANDARD_MODE. derivateX, derivateY and derivateZ pass these codes as
    * var, and createDerivateTree compares them with node.type.
    */
   private static final int VARX      = 60;
   private static final int VARY      = 61;
   private static final int VARZ      = 62;

   /**
    * Rebuilt for each instance, because the variable entries depend on mode and on the array
    * variable name.
    */
   private Hashtable keywords; // map<lexem> = <token>

   /**
    * Returns the delimiters as tokens too, so "sin(x)" yields "sin", "(", "x", ")". Any run of
    * other characters, such as "2x", becomes one token.
    */
   private StringTokenizer lexer;

   /**
    * Current lookahead token. advance sets it to "" once the tokenizer is exhausted, and that
    * value matches no token.
    */
   private String lexem;
   /**
    * Holds the lowercased, whitespace-free input in the parsing constructors and root.toString()
    * in the tree constructors. toString returns it.
    */
   private String expr;
   private String userInput;
   /**
    * Operand stack of the parser. Each of sabirak, unarni, mnozilac, stepenilac and element leaves
    * exactly one more node on it, while the _p methods leave the count unchanged.
    */
   private Stack nodes;

   /**
    * Shared with derived trees: createDerivateTree links new nodes to subtrees of this root
    * instead of copying them, which works because no shown method changes a node after its
    * constructor runs.
    */
   private Node root;

   /**
    * Left at 0 by the two tree constructors, so derivate called on a derived Evaluator takes its
    * non-standard branch and passes numVars along.
    */
   private int mode;

   /**
    * Required length of the array given to evaluate(double[]). It is set only by the array-mode
    * constructors.
    */
   private int numVars;

   private final boolean DEBUG = false;

   /**
    * Creates an <code>Evaluator</code> for parsing expressions in
    * variables <var>x</var> and <var>y</var> with given
    * <code>expression</code>.
    *
    * @param expression the mathematical expression to parse.
    *
    * @throws EvaluatorException if cannot parse <code>expression</code>.
    *
    * @see com.telreno.tools.swingmath.EvaluatorException
    */
   public Evaluator(String expression) throws EvaluatorException {

      // Must be set before initKeywords, which registers x, y, t, a, b, A and B only in
      // STANDARD_MODE.
      mode = STANDARD_MODE;

      initKeywords();

      lexem = null;
      nodes = new Stack();
      root = null;
      userInput = expression;

      // expr must be ready before the tokenizer is built from it on the next line.
      cleanAndConvertExpression(expression);

      lexer = new StringTokenizer(expr, "()^*/+-", true);

      // Primes the lookahead, since every parser method tests lexem before it consumes anything.
      advance();

      sabirak();

      // The grammar must use up all input. For "x)", parsing stops at ")" and error 3 reports it.
      if ( lexer.hasMoreTokens() || lexem != "" ) {
	 throw new EvaluatorException(3, lexem);
      }

      // After a successful parse the stack holds exactly one node, the root.
      root = (Node) nodes.pop();

   }

   /**
    * Creates an <code>Evaluator</code> for parsing expressions in
    * variables <var>v</var><sub><i>n</i></sub>, <i>n</i> = 0 ... <i>numVars</i>,
    * with given <code>expression</code>.
    *
    * @param expression the mathematical expression to parse.
    * @param varName the name of the variable to iterate over.
    * @param numVars number of variables.
    *
    * @throws EvaluatorException if cannot parse <code>expression</code>.
    *
    * @see com.telreno.tools.swingmath.EvaluatorException
    */
   public Evaluator(String expression, String varName, int numVars)
      throws EvaluatorException {

      // Set before initKeywords, so x, y and the other standard letters are not keywords here and
      // produce error 2 if they appear.
      mode = VAR_ARRAY_MODE;

      // The name must be one lowercase letter. This matches the lowercased expression and lets
      // getType read the index from the second character on.
      if( !isVar(varName) ) 
	 throw new EvaluatorException(4, varName);

      this.numVars = numVars;

      // For "v" and 3 this registers v0, v1 and v2 as variables.
      initKeywords(varName, numVars);

      lexem = null;
      nodes = new Stack();
      root = null;
      userInput = expression;

      cleanAndConvertExpression(expression);

      lexer = new StringTokenizer(expr, "()^*/+-", true);

      advance();

      sabirak();

      if ( lexer.hasMoreTokens() || lexem != "" ) {
	 throw new EvaluatorException(3, lexem);
      }

      root = (Node) nodes.pop();

   }


   /**
    * Creates an <code>Evaluator</code> from an already built
    * expression tree.
    *
    * @param node the root of the expression tree.
    */
   private Evaluator(Node node) {

      // Called with mode still 0, so no variable names are added. The table is not consulted
      // again, since no parsing happens on this path.
      initKeywords();

      lexem = null;
      lexer = null;
      nodes = null;
      userInput = null;
      root = node;

      // The text of a derived Evaluator is rebuilt from the tree, for example "3*(x^2.0)" for the
      // derivative of x^3.
      expr = root.toString();

   }

   /**
    * Creates an <code>Evaluator</code> from an already built
    * expression tree in variables <var>v</var><sub><i>n</i></sub>,
    * <i>n</i> = 0 ... <i>numVars</i>.
    *
    * @param node the root of the expression tree.
    * @param numVars number of variables.
    */
   private Evaluator(Node node, int numVars) {

      initKeywords();

      lexem = null;
      lexer = null;
      nodes = null;
      userInput = null;

      // Carried over so that evaluate(double[]) on the derivative checks the same array length as
      // its source.
      this.numVars = numVars;

      root = node;

      expr = root.toString();

   }


   /**
    * Returns the result of evaluating <code>this</code>.
    */
   public double evaluate(double x, double y, double z) {
      // Each VAR node reads x or y by its type, and z for any other standard-mode variable.
      return evaluate(root, x, y, z);
   }

   /**
    * Returns the result of evaluating <code>this</code>
    * w.r.t. <var>x</var>.
    */
   public double evaluateX(double x) {
      // The other variables are fixed at 0, so an expression that also uses y is evaluated at y =
      // 0.
      return evaluate(root, x, 0, 0);
   }

   /**
    * Returns the result of evaluating <code>this</code>
    * w.r.t. <var>y</var>.
    */
   public double evaluateY(double y) {
      return evaluate(root, 0, y, 0);
   }

   /**
    * Returns the result of evaluating <code>this</code>
    * w.r.t. <var>z</var>.
    */
   public double evaluateZ(double z) {
      return evaluate(root, 0, 0, z);
   }

   /**
    * Returns the result of evaluating <code>this</code>
    * w.r.t. <var>x</var> and <var>y</var>.
    */
   public double evaluateXY(double x, double y) {
      return evaluate(root, x, y, 0);
   }

   /**
    * Returns the result of evaluating <code>this</code>
    * w.r.t. <var>x</var> and <var>z</var>.
    */
   public double evaluateXZ(double x, double z) {
      return evaluate(root, x, 0, z);
   }

   /**
    * Returns the result of evaluating <code>this</code>
    * w.r.t. <var>y</var> and <var>z</var>.
    */
   public double evaluateYZ(double y, double z) {
      return evaluate(root, 0, y, z);
   }

   /**
    * Returns the result of evaluating <code>this</code>.
    */
   public double evaluate(double[] values) throws EvaluatorException {
      // Error 5 carries the expected count. With numVars 3, only arrays of length 3 pass.
      if ( values.length != numVars ) {
	 throw new EvaluatorException(5, numVars + "");
      }

      return evaluate(root, values);
   }

   /**
    * Creates a new <code>Evaluator</code> that represents a
    * derivative of <code>this</code> with respect to <code>x</code>.
    */
   public Evaluator derivateX() {
      return derivate(VARX);
   }

   /**
    * Creates a new <code>Evaluator</code> that represents an
    * <code>n</code>-th derivative of <code>this</code> with respect
    * to <code>x</code>.
    */
   public Evaluator derivateX(int n) {

      Evaluator der = derivateX();

      // The first derivative is taken before the loop, so for n = 3 the loop adds two more steps.
      // Any n below 2 yields the first derivative.
      for (int i = 1; i < n; i++) {
	 der = der.derivateX();
      }

      return der;
   }

   /**
    * Creates a new <code>Evaluator</code> that represents a
    * derivative of <code>this</code> with respect to <code>y</code>.
    */
   public Evaluator derivateY() {
      return derivate(VARY);
   }

   /**
    * Creates a new <code>Evaluator</code> that represents an
    * <code>n</code>-th derivative of <code>this</code> with respect
    * to <code>y</code>.
    */
   public Evaluator derivateY(int n) {
      Evaluator der = derivateY();

      for (int i = 1; i < n; i++) {
	 der = der.derivateY();
      }

      return der;
   }

   /**
    * Creates a new <code>Evaluator</code> that represents an
    * <code>n</code>-th derivative of <code>this</code> with respect
    * to <code>z</code>.
    */
   public Evaluator derivateZ(int n) {
      Evaluator der = derivateZ();

      for (int i = 1; i < n; i++) {
	 der = der.derivateZ();
      }

      return der;
   }

   /**
    * Creates a new <code>Evaluator</code> that represents a
    * derivative of <code>this</code> with respect to <code>z</code>.
    */
   public Evaluator derivateZ() {
      return derivate(VARZ);
   }

   /**
    * Creates a new <code>Evaluator</code> that represents a
    * derivative of <code>this</code> with respect to <code>v<sub>n</sub></code>.
    */
   public Evaluator derivateVar(int index) {
      // Indexed variables carry type VAR0 + index, so v2 is differentiated by comparing node types
      // with 82.
      return derivate(VAR0 + index);
   }

   /**
    * Creates a new <code>Evaluator</code> that represents an
    * <code>n</code>-th derivative of <code>this</code> with respect
    * to <code>v<sub>index</sub>.</code>.
    */
   public Evaluator derivateVar(int index, int n) {
      // For n of 0 the same instance is returned, not a copy.
      if ( n == 0 ) {
	 return this;
      }
      Evaluator der = derivateVar(index);

      for (int i = 1; i < n; i++) {
	 der = der.derivateVar(index);
      }

      return der;
   }

   /**
    * Returns an array of flags, indicationg which variables
    * <code>this</code> contains.
    *
    * @return array of boolean, as follows: element <code>[0]</code> is
    * <code>true</code>, if <code>this</code> contains <var>x</var>;
    * element <code>[1]</code> is <code>true</code>, if <code>this</code>
    * contains <var>y</var>; element <code>[2]</code> is <code>true</code>,
    * if <code>this</code> contains <var>z</var>.
    */
   public boolean[] getVarFlags() {
      // Walks the whole tree. Indexed variables of array mode set none of the three flags.
      return getVarFlags(root);
   }

   /**
    * Returns the arithmetic expression, cleaned and converted
    * to lower case.
    */
   public String toString() {
      return expr;
   }

   /**
    * Stores the given expression converted to lower case and
    * stripped of whitespace.
    */
   public void cleanAndConvertExpression(String expression) {
      // Only expr changes, and root stays as it was parsed. Called after construction, it alters
      // toString but not evaluation.
      expr = expression.toLowerCase();

      StringBuffer buff = new StringBuffer();

      for (int i = 0; i < expr.length(); i++) {
	 // Removes spaces inside tokens as well, so "s in(x)" is read as "sin(x)".
	 if ( !Character.isWhitespace(expr.charAt(i)) ) {
	    buff.append(expr.charAt(i));
	 }
      }

      expr = buff.toString();

   }

   /**
    * Recursive walk keyed on token. Function nodes evaluate their left child only; binary nodes
    * use both children. For "2*x+1" at x = 3, the ADD node adds MUL(2, x) = 6 and 1, giving 7.
    */
   private double evaluate(Node node, double x, double y, double z) {

      double val = 0;

      switch ( node.token ) {
      case SIN:
	 return Math.sin(evaluate(node.left, x, y, z));
      case COS:
	 return Math.cos(evaluate(node.left, x, y, z));
      case TG:
	 return Math.tan(evaluate(node.left, x, y, z));
      case CTG:
	 // Cotangent is computed as the reciprocal of Math.tan, so an argument of 0 gives Infinity.
	 return 1 / Math.tan(evaluate(node.left, x, y, z));
      case ASIN:
	 return Math.asin(evaluate(node.left, x, y, z));
      case ACOS:
	 return Math.acos(evaluate(node.left, x, y, z));
      case ATG:
	 return Math.atan(evaluate(node.left, x, y, z));
      case EXP:
	 return Math.exp(evaluate(node.left, x, y, z));
      case LN:
	 return Math.log(evaluate(node.left, x, y, z));
      case SQRT:
	 return Math.sqrt(evaluate(node.left, x, y, z));
      case SQRT3:
	  {
	     double vrednost = evaluate(node.left, x, y, z);
	     // Math.pow returns NaN for a negative base with the exponent 1/3, so the sign is taken
	     // out: root3(-8) becomes -pow(8, 1/3), which is -2.
	     if (vrednost < 0) 
		 return -Math.pow(-vrednost, 1.0/3);
	     else 
		 return Math.pow(vrednost, 1.0/3);
	  }
      case SQRT4:
	 // No sign handling here, so a negative argument yields NaN from Math.pow.
	 return Math.pow(evaluate(node.left, x, y, z), 0.25);
      case STEP:
	 // Zero counts as non-negative, so step(0) is 1.
	 return (evaluate(node.left, x, y, z) < 0 ? 0.0 : 1.0);
      case SH:
	 val = evaluate(node.left, x, y, z);
	 // Hyperbolic functions are built from Math.exp by their definitions, for example sh(v) = (e^v
	 // - e^-v) / 2.
	 return ( Math.exp(val) - Math.exp(-val) ) / 2;
      case CH:
	 val = evaluate(node.left, x, y, z);
	 return ( Math.exp(val) + Math.exp(-val) ) / 2;
      case ASH:
	 val = evaluate(node.left, x, y, z);
	 // Inverse hyperbolic sine as ln(v + sqrt(v^2 + 1)). The inverse hyperbolic cosine below uses
	 // v^2 - 1, so for |v| < 1 the square root, and the result, are NaN.
	 return Math.log(val + Math.sqrt(Math.pow(val, 2) + 1));
      case ACH:
	 val = evaluate(node.left, x, y, z);
	 return Math.log(val + Math.sqrt(Math.pow(val, 2) - 1));
      case TH:
	 val = evaluate(node.left, x, y, z);
	 return ( ( Math.exp(val) - Math.exp(-val) ) / 2 ) /
		( ( Math.exp(val) + Math.exp(-val) ) / 2 );
      case CTH:
	 val = evaluate(node.left, x, y, z);
	 return ( ( Math.exp(val) + Math.exp(-val) ) / 2 ) /
		( ( Math.exp(val) - Math.exp(-val) ) / 2 );
      case ATH:
	 val = evaluate(node.left, x, y, z);
	 // For v = 0.5 this gives 0.5 * ln(1.5 / 0.5), that is 0.5 * ln 3, about 0.549. At v = 1 the
	 // quotient divides by zero.
	 return 0.5 * Math.log( (1 + val) / (1 - val) );
      case ACTH:
	 val = evaluate(node.left, x, y, z);
	 return 0.5 * Math.log( (val + 1) / (val - 1) );
      case POW:
	 return Math.pow(evaluate(node.left, x, y, z),
			 evaluate(node.right, x, y, z));
      case MUL:
	 // The token is MUL for both operators, so the lexem decides between product and quotient.
	 // Division by 0 follows double rules and gives Infinity or NaN.
	 if ( node.lexem.equals("*") ) {
	    return evaluate(node.left, x, y, z) * evaluate(node.right, x, y, z);
	 } else { //must be "/"
	    return evaluate(node.left, x, y, z) / evaluate(node.right, x, y, z);
	 }
      case ADD:
	 // A null right child marks a unary sign. The parser builds only "-" unary nodes, but a "+"
	 // one would pass its operand through.
	 if ( node.right != null ) {
	    if ( node.lexem.equals("+") ) {
	       return evaluate(node.left, x, y, z) +
		      evaluate(node.right, x, y, z);
	    } else { //must be "-"
	       return evaluate(node.left, x, y, z) -
		      evaluate(node.right, x, y, z);
	    }
	 } else { //unary sign
	    if ( node.lexem.equals("+") ) {
	       return evaluate(node.left, x, y, z);
	    } else { //must be "-"
	       return -evaluate(node.left, x, y, z);
	    }
	 }
      case VAR:
	 // In STANDARD_MODE, t, a and b get type MINUS from getType, so they fall to the last branch
	 // and read z.
	 if ( node.type == VARX ) {
	    return x;
	 } else if ( node.type == VARY ) {
	    return y;
	 } else { //any other variable
	    return z;
	 }
      case NUMBER:
	 // The lexem is the number text, or "pi" or "e", which Double rejects. Any other text leaves
	 // val at 0.
	 try {
	    val = Double.valueOf(node.lexem).doubleValue();
	 } catch (NumberFormatException nfe) {
	    if ( node.lexem.equals("pi") ) {
	       val = Math.PI;
	    } else if ( node.lexem.equals("e") ) {
	       val = Math.E;
	    }
	 }
	 return val;
         default:return 0.0;
      }
   }

   /**
    * Same walk as the x, y, z version, except that variables index the values array.
    */
   private double evaluate(Node node, double[] values) {

      double val = 0;

      switch ( node.token ) {
      case SIN:
	 return Math.sin(evaluate(node.left, values));
      case COS:
	 return Math.cos(evaluate(node.left, values));
      case TG:
	 return Math.tan(evaluate(node.left, values));
      case CTG:
	 return 1 / Math.tan(evaluate(node.left, values));
      case ASIN:
	 return Math.asin(evaluate(node.left, values));
      case ACOS:
	 return Math.acos(evaluate(node.left, values));
      case ATG:
	 return Math.atan(evaluate(node.left, values));
      case EXP:
	 return Math.exp(evaluate(node.left, values));
      case LN:
	 return Math.log(evaluate(node.left, values));
      case SQRT:
	 return Math.sqrt(evaluate(node.left, values));
      case SQRT3:
	  {
	     double vrednost =  evaluate(node.left, values);
	     if (vrednost < 0) 
		 return -Math.pow(-vrednost, 1.0/3);
	     else 
		 return Math.pow(vrednost, 1.0/3);
	  }
      case SQRT4:
	 return Math.pow(evaluate(node.left, values), 0.25);
      case STEP:
	 return (evaluate(node.left, values) < 0 ? 0.0 : 1.0);
      case SH:
	 val = evaluate(node.left, values);
	 return ( Math.exp(val) - Math.exp(-val) ) / 2;
      case CH:
	 val = evaluate(node.left, values);
	 return ( Math.exp(val) + Math.exp(-val) ) / 2;
      case ASH:
	 val = evaluate(node.left, values);
	 return Math.log(val + Math.sqrt(Math.pow(val, 2) + 1));
      case ACH:
	 val = evaluate(node.left, values);
	 return Math.log(val + Math.sqrt(Math.pow(val, 2) - 1));
      case TH:
	 val = evaluate(node.left, values);
	 return ( ( Math.exp(val) - Math.exp(-val) ) / 2 ) /
		( ( Math.exp(val) + Math.exp(-val) ) / 2 );
      case CTH:
	 val = evaluate(node.left, values);
	 return ( ( Math.exp(val) + Math.exp(-val) ) / 2 ) /
		( ( Math.exp(val) - Math.exp(-val) ) / 2 );
      case ATH:
	 val = evaluate(node.left, values);
	 return 0.5 * Math.log( (1 + val) / (1 - val) );
      case ACTH:
	 val = evaluate(node.left, values);
	 return 0.5 * Math.log( (val + 1) / (val - 1));
      case POW:
	 return Math.pow(evaluate(node.left, values),
			 evaluate(node.right, values));
      case MUL:
	 if ( node.lexem.equals("*") ) {
	    return evaluate(node.left, values) * evaluate(node.right, values);
	 } else { //must be "/"
	    return evaluate(node.left, values) / evaluate(node.right, values);
	 }
      case ADD:
	 if ( node.right != null ) {
	    if ( node.lexem.equals("+") ) {
	       return evaluate(node.left, values) +
		      evaluate(node.right, values);
	    } else { //must be "-"
	       return evaluate(node.left, values) -
		      evaluate(node.right, values);
	    }
	 } else { //unary sign
	    if ( node.lexem.equals("+") ) {
	       return evaluate(node.left, values);
	    } else { //must be "-"
	       return -evaluate(node.left, values);
	    }
	 }
      case VAR:
	 // For v2 the type is 82, so the value comes from values[2].
	 return values[node.type - VAR0];
      case NUMBER:
	 try {
	    val = Double.parseDouble(node.lexem);
	 } catch (NumberFormatException nfe) {
	    if ( node.lexem.equals("pi") ) {
	       val = Math.PI;
	    } else if ( node.lexem.equals("e") ) {
	       val = Math.E;
	    }
	 }
	 return val;
         default:return 0.0;
      }
   }

   /**
    * The source tree is left unchanged. The derivative is built from new nodes plus shared
    * subtrees of root.
    */
   private Evaluator derivate(int var) {

      Node derRoot = root;

      derRoot = createDerivateTree(derRoot, var);

      // Without this pass, terms such as *1 and +0 from the chain rule would remain, as in
      // (2*x)*1.
      derRoot = optimizeBU(derRoot, var);

      if( mode == STANDARD_MODE )
	  return new Evaluator(derRoot);
      else
	  return new Evaluator(derRoot, numVars);

   }

   /**
    * Returns a new tree for d/d(var). Each function case builds outer'(u) * u' and returns 0 when
    * the argument holds no variable. For sin(x^2) the result is cos(x^2)*((2*(x^1.0))*1), which
    * optimizeBU reduces to cos(x^2)*(2*x).
    */
   private Node createDerivateTree(Node node, int var) {

      Node temp = null;
      Node right = null;
      Node left = null;

      switch ( node.token ) {

      case SIN:

	 // isConst looks only for VAR nodes, so sin(pi/2) differentiates straight to 0.
	 if ( isConst(node.left) ) {
	    temp = new Node("0", NUMBER, NUMBER, null, null);
	    break;
	 }

	 left = new Node("cos", COS, FUNCTION, node.left, null);
	 // Chain rule: the outer derivative multiplied by the derivative of the argument subtree,
	 // which is built by recursion.
	 temp = new Node("*", MUL, TIMES, left,
			 createDerivateTree(node.left, var));

	 break;
      case COS:

	 if ( isConst(node.left) ) {
	    temp = new Node("0", NUMBER, NUMBER, null, null);
	    break;
	 }

	 left = new Node("sin", SIN, FUNCTION, node.left, null);
	 // The minus sign is a UMINUS node with right set to null, which evaluate and toString treat
	 // as unary.
	 temp = new Node("*", MUL, TIMES, new Node("-", ADD, UMINUS, left,
			 null), createDerivateTree(node.left, var));

	 break;
      case TG:

	 if ( isConst(node.left) ) {
	    temp = new Node("0", NUMBER, NUMBER, null, null);
	    break;
	 }

	 // 1 / (cos(x))^2

	 left = new Node("cos", COS, FUNCTION, node.left, null);
	 // Builds 1/(cos(u)^2) before the chain-rule product.
	 right = new Node("^", POW, POW, left, new Node("2", NUMBER, NUMBER, null, null));
	 left = new Node("/", MUL, THROUGH, new Node("1", NUMBER, NUMBER, null, null), right);

	 temp = new Node("*", MUL, TIMES, left,
			 createDerivateTree(node.left, var));

	 break;
      case CTG:

	 if ( isConst(node.left) ) {
	    temp = new Node("0", NUMBER, NUMBER, null, null);
	    break;
	 }

	 // -1 / (sin(x))^2

	 left = new Node("sin", SIN, FUNCTION, node.left, null);
	 right = new Node("^", POW, POW, left, new Node("2", NUMBER, NUMBER, null, null));
	 // The literal "-1" is a single NUMBER leaf. Its negative value makes Node.toString print it
	 // as "(-1)".
	 left = new Node("/", MUL, THROUGH, new Node("-1", NUMBER, NUMBER, null, null), right);

	 temp = new Node("*", MUL, TIMES, left,
			 createDerivateTree(node.left, var));

	 break;
      case ASIN:

	 if ( isConst(node.left) ) {
	    temp = new Node("0", NUMBER, NUMBER, null, null);
	    break;
	 }

	 // 1 / ((1 - x^2)^(1/2))

	 right = new Node("^", POW, POW, node.left,
			  new Node("2", NUMBER, NUMBER, null, null));
	 left = new Node("-", ADD, MINUS,
			 new Node("1", NUMBER, NUMBER, null, null),
			 right);
	 right = new Node("sqrt", SQRT, FUNCTION, left, null);
	 left = new Node("/", MUL, THROUGH,
			 new Node("1", NUMBER, NUMBER, null, null),
			 right);

	 temp = new Node("*", MUL, TIMES, left,
			 createDerivateTree(node.left, var));

	 break;
      case ACOS:

	 // Uses the identity acos'(u) = -asin'(u): it wraps the argument in asin and recurses on that
	 // node, so the ASIN case, with its constant check, does the work.
	 left = new Node("asin", ASIN, FUNCTION, node.left, null);

	 temp = new Node("*", MUL, TIMES, new Node("-1", NUMBER, NUMBER,
						   null, null),
			 createDerivateTree(left, var));

	 break;
      case ATG:

	 if ( isConst(node.left) ) {
	    temp = new Node("0", NUMBER, NUMBER, null, null);
	    break;
	 }

	 // 1 / (1 + x^2)

	 left = new Node("^", POW, POW, node.left,
			 new Node("2", NUMBER, NUMBER, null, null));
	 right = new Node("+", ADD, PLUS, left,
			  new Node("1", NUMBER, NUMBER, null, null));
	 left = new Node("/", MUL, THROUGH,
			 new Node("1", NUMBER, NUMBER, null, null),
			 right);

	 temp = new Node("*", MUL, TIMES, left,
			 createDerivateTree(node.left, var));

	 break;
      case ACTG:

	 // Same approach as acos: -1 times the derivative of atg(u).
	 left = new Node("atg", ATG, FUNCTION, node.left, null);

	 temp = new Node("*", MUL, TIMES, new Node("-1", NUMBER, NUMBER, null,
						   null),
			 createDerivateTree(left, var));

	 break;
      case LN:

	 if ( isConst(node.left) ) {
	    temp = new Node("0", NUMBER, NUMBER, null, null);
	    break;
	 }

	 left = new Node("/", MUL, THROUGH, new Node("1", NUMBER, NUMBER, null, null), node.left);

	 temp = new Node("*", MUL, TIMES, left,
			 createDerivateTree(node.left, var));

	 break;
      case EXP:

	 if ( isConst(node.left) ) {
	    temp = new Node("0", NUMBER, NUMBER, null, null);
	    break;
	 }

	 // The derivative of exp reuses the exp node itself: exp(u) * u'.
	 temp = new Node("*", MUL, TIMES, node,
			 createDerivateTree(node.left, var));

	 break;
      case SQRT:

	 if ( isConst(node.left) ) {
	    temp = new Node("0", NUMBER, NUMBER, null, null);
	    break;
	 }

	 // 1 / (2 * (x)^(1/2))

	 right = new Node("sqrt", SQRT, FUNCTION, node.left, null);
	 left = new Node("*", MUL, TIMES, new Node("2", NUMBER, NUMBER, null,
			 null), right);
	 left = new Node("/", MUL, THROUGH, new Node("1", NUMBER, NUMBER, null,
			 null), left);

	 temp = new Node("*", MUL, TIMES, left,
			 createDerivateTree(node.left, var));

	 break;
      case SH:

	 if ( isConst(node.left) ) {
	    temp = new Node("0", NUMBER, NUMBER, null, null);
	    break;
	 }

	 left = new Node("ch", CH, FUNCTION, node.left, null);

	 temp = new Node("*", MUL, TIMES, left,
			 createDerivateTree(node.left, var));

	 break;
      case CH:

	 if ( isConst(node.left) ) {
	    temp = new Node("0", NUMBER, NUMBER, null, null);
	    break;
	 }

	 left = new Node("sh", SH, FUNCTION, node.left, null);

	 temp = new Node("*", MUL, TIMES, left,
			 createDerivateTree(node.left, var));

	 break;
      case ASH:

	 if ( isConst(node.left) ) {
	    temp = new Node("0", NUMBER, NUMBER, null, null);
	    break;
	 }

	 // 1 / ((1 + x^2)^(1/2))

	 right = new Node("^", POW, POW, node.left,
			  new Node("2", NUMBER, NUMBER, null, null));
	 left = new Node("+", ADD, PLUS,
			 new Node("1", NUMBER, NUMBER, null, null),
			 right);
	 right = new Node("sqrt", SQRT, FUNCTION, left, null);
	 left = new Node("/", MUL, THROUGH,
			 new Node("1", NUMBER, NUMBER, null, null),
			 right);

	 temp = new Node("*", MUL, TIMES, left,
			 createDerivateTree(node.left, var));

	 break;
      case ACH:

	 if ( isConst(node.left) ) {
	    temp = new Node("0", NUMBER, NUMBER, null, null);
	    break;
	 }

	 // 1 / ((x^2 - 1)^(1/2))

	 right = new Node("^", POW, POW, node.left,
			  new Node("2", NUMBER, NUMBER, null, null));
	 left = new Node("-", ADD, MINUS,
			 right,
			 new Node("1", NUMBER, NUMBER, null, null));
	 right = new Node("sqrt", SQRT, FUNCTION, left, null);
	 left = new Node("/", MUL, THROUGH,
			 new Node("1", NUMBER, NUMBER, null, null),
			 right);

	 temp = new Node("*", MUL, TIMES, left,
			 createDerivateTree(node.left, var));

	 break;
      case TH:

	 if ( isConst(node.left) ) {
	    temp = new Node("0", NUMBER, NUMBER, null, null);
	    break;
	 }

	 // 1 / (ch(x))^2

	 left = new Node("ch", CH, FUNCTION, node.left, null);
	 right = new Node("^", POW, POW, left, new Node("2", NUMBER, NUMBER, null, null));
	 left = new Node("/", MUL, THROUGH, new Node("1", NUMBER, NUMBER, null, null), right);

	 temp = new Node("*", MUL, TIMES, left,
			 createDerivateTree(node.left, var));

	 break;
      case CTH:

	 if ( isConst(node.left) ) {
	    temp = new Node("0", NUMBER, NUMBER, null, null);
	    break;
	 }

	 // -1 / (sh(x))^2

	 left = new Node("sh", SH, FUNCTION, node.left, null);
	 right = new Node("^", POW, POW, left, new Node("2", NUMBER, NUMBER, null, null));
	 left = new Node("/", MUL, THROUGH, new Node("-1", NUMBER, NUMBER, null, null), right);

	 temp = new Node("*", MUL, TIMES, left,
			 createDerivateTree(node.left, var));

	 break;
      case ATH:

	 if ( isConst(node.left) ) {
	    temp = new Node("0", NUMBER, NUMBER, null, null);
	    break;
	 }

	 // 1 / (1 - x^2)

	 left = new Node("^", POW, POW, node.left,
			 new Node("2", NUMBER, NUMBER, null, null));
	 right = new Node("-", ADD, MINUS, new Node("1", NUMBER, NUMBER, null,
			 null), left);
	 left = new Node("/", MUL, THROUGH, new Node("1", NUMBER, NUMBER, null,
			 null), right);

	 temp = new Node("*", MUL, TIMES, left,
			 createDerivateTree(node.left, var));

	 break;
      case ACTH:

	 if ( isConst(node.left) ) {
	    temp = new Node("0", NUMBER, NUMBER, null, null);
	    break;
	 }

	 // -1 / (x^2 - 1)

	 left = new Node("^", POW, POW, node.left,
			 new Node("2", NUMBER, NUMBER, null, null));
	 right = new Node("-", ADD, MINUS, left, new Node("1", NUMBER, NUMBER, null,
			 null));
	 left = new Node("/", MUL, THROUGH, new Node("-1", NUMBER, NUMBER, null,
			 null), right);

	 temp = new Node("*", MUL, TIMES, left,
			 createDerivateTree(node.left, var));

	 break;
      case SQRT3:

	 if ( isConst(node.left) ) {
	    temp = new Node("0", NUMBER, NUMBER, null, null);
	    break;
	 }

	 // 1 / (3 * (root3(x))^2)

	 right = new Node("^", POW, POW, node, new Node("2", NUMBER, NUMBER, null, null));
	 // The cube-root node itself is squared here, so the derivative reads 1/(3*root3(u)^2) * u'.
	 left = new Node("*", MUL, TIMES, new Node("3", NUMBER, NUMBER, null, null), right);
	 left = new Node("/", MUL, THROUGH, new Node("1", NUMBER, NUMBER, null, null), left);

	 temp = new Node("*", MUL, TIMES, left,
			 createDerivateTree(node.left, var));

	 break;
      case SQRT4:

	 if ( isConst(node.left) ) {
	    temp = new Node("0", NUMBER, NUMBER, null, null);
	    break;
	 }

	 // 1 / (4 * (root4(x))^3)

	 right = new Node("^", POW, POW, node, new Node("3", NUMBER, NUMBER, null, null));
	 left = new Node("*", MUL, TIMES, new Node("4", NUMBER, NUMBER, null, null), right);
	 left = new Node("/", MUL, THROUGH, new Node("1", NUMBER, NUMBER, null, null), left);

	 temp = new Node("*", MUL, TIMES, left,
			 createDerivateTree(node.left, var));

	 break;
      case STEP:

	 // step is flat on both sides of 0, so its derivative is taken as 0.
	 temp = new Node("0", NUMBER, NUMBER, null, null);

	 break;
      case POW:

	 // The base is tested first, so when both operands are constant, as in 2^3, this branch builds
	 // ln(2)*2^3*0, which optimizeBU folds to 0.
	 if ( isConst(node.left) ) {
	    // a^f(x) ==> ln(a)*(a^f(x))*f'(x)

	    left = new Node("ln", LN, FUNCTION, node.left, null);
	    // The original power node is reused as the a^f factor.
	    right = new Node("*", MUL, TIMES, left, node);
	    temp = new Node("*", MUL, TIMES, right,
			    createDerivateTree(node.right, var));

	    break;

	 }

	 if ( isConst(node.right) ) {
	    // f(x)^a ==> a*(f(x)^(a - 1))*f'(x)

	    Double val = new Double(evaluate(node.right, 0, 0, 0) - 1);
	    // The constant exponent is evaluated with all variables at 0, which is harmless since it
	    // has none. For x^(1/2), val is -0.5, giving 0.5 * x^(-0.5) * x'.
	    right = new Node("^", POW, POW, node.left,
			     new Node(val.toString(), NUMBER, NUMBER, null,
				      null));
	    left = new Node("*", MUL, TIMES, node.right, right);
	    temp = new Node("*", MUL, TIMES, left,
			    createDerivateTree(node.left, var));

	    break;
	 }

	 // f(x)^(g(x)) is derived as exp(g(x) * ln(f(x)))

	 left = node.left;
	 // The general case rewrites f^g as exp(g*ln f) and differentiates that through the EXP and LN
	 // cases.
	 right = new Node("ln", LN, FUNCTION, left, null);

	 left = new Node("*", MUL, TIMES, node.right, right);

	 temp = new Node("exp", EXP, FUNCTION, left, null);

	 temp = createDerivateTree(temp, var);

	 break;
      case MUL:

	 // Product rule: f'*g + f*g'.
	 if ( node.type == TIMES ) {
	    // node is multiplication

	    left = new Node("*", MUL, TIMES,
			    createDerivateTree(node.left, var),
			    node.right);

	    right = new Node("*", MUL, TIMES, node.left,
			     createDerivateTree(node.right, var));

	    temp = new Node("+", ADD, PLUS, left, right);

	    break;

	 }

	 // (f / g)' = (f' * g - f * g') / g^2

	 left = new Node("*", MUL, TIMES,
			 createDerivateTree(node.left, var),
			 node.right);

	 right = new Node("*", MUL, TIMES, node.left,
			  createDerivateTree(node.right, var));

	 // Numerator of the quotient rule, followed by division by g^2.
	 temp = new Node("-", ADD, MINUS, left, right);

	 right = new Node("^", POW, POW, node.right,
			  new Node("2", NUMBER, NUMBER, null, null));
	 temp = new Node("/", MUL, THROUGH, temp, right);

	 break;
      case ADD:

	 // Unary minus keeps its lexem and type, and differentiates only its single operand.
	 if ( node.type == UMINUS ) {

	    temp = new Node(node.lexem, ADD, node.type,
			  createDerivateTree(node.left, var), null);

	    break;

	 }

	 // Sum and difference differentiate term by term and keep the PLUS or MINUS type.
	 temp = new Node(node.lexem, ADD, node.type,
			 createDerivateTree(node.left, var),
			 createDerivateTree(node.right, var));

	 break;
      case NUMBER:

	 temp = new Node("0", NUMBER, NUMBER, null, null);

	 break;
      case VAR:

	 // Only the variable being differentiated gives 1. In STANDARD_MODE, t, a and b carry type
	 // MINUS and so always give 0.
	 if ( node.type == var ) {
	    temp = new Node("1", NUMBER, NUMBER, null, null);
	 } else {
	    temp = new Node("0", NUMBER, NUMBER, null, null);
	 }

	 break;
      }

      return temp;
   }

   private Node optimize(Node node) {
      Node left = null;
      Node right = null;

      if ( node.isLeaf() ) {
	 return node;
      }

      try {

	 left = optimize(node.left);
	 right = optimize(node.right);

	 if ( isConst(left) && isConst(right) ) {
	    Double value = new Double(evaluate(node, 0, 0, 0));

	    return new Node(value.toString(), NUMBER, NUMBER, null, null);

	 }

      } catch (NullPointerException npe) {
         // possible node is FUNCTION
      }

      if ( node.type == FUNCTION && isConst(node.left) ) {
	 Double value = new Double(evaluate(node, 0, 0, 0));

	 return new Node(value.toString(), NUMBER, NUMBER, null, null);

      }

      switch ( node.token ) {
      case POW:

	 if ( isConst(right) &&
	      Math.abs(evaluate(right, 0, 0, 0)) == 0 ) {
	    return new Node("1", NUMBER, NUMBER, null, null);
	 } else if ( isConst(right) && evaluate(right, 0, 0, 0) == 1 ) {
	    return left;
	 }

	 break;
      case MUL:

	 if ( node.type == TIMES &&
	      ( ( isConst(left) &&
                  Math.abs(evaluate(left, 0, 0, 0)) == 0 ) ||
	        ( isConst(right) &&
		  Math.abs(evaluate(right, 0, 0, 0)) == 0 ) ) ) {
	    return new Node("0", NUMBER, NUMBER, null, null);
	 } else if ( node.type == TIMES && isConst(left) &&
		     evaluate(left, 0, 0, 0) == 1 ) {
	    return right;
	 } else if ( node.type == TIMES && isConst(right) &&
		     evaluate(right, 0, 0, 0) == 1 ) {
	    return left;
	 }

	 if ( node.type == THROUGH &&
	      isConst(left) &&
	      Math.abs(evaluate(left, 0, 0, 0)) == 0 ) {
	    return new Node("0", NUMBER, NUMBER, null, null);
	 }

	 if ( node.type == THROUGH &&
	      isConst(right) &&
	      evaluate(right, 0, 0, 0) == 1 ) {
	    return left;
	 }

	 break;
      case ADD:

	 if ( node.type == PLUS ) {
	    if ( isConst(left) &&
		 Math.abs(evaluate(left, 0, 0, 0)) == 0 ) {
	       return right;
	    } else if ( isConst(right) &&
			Math.abs(evaluate(right, 0, 0, 0)) == 0 ) {
	       return left;
	    }

	    break;

	 }

	 if ( node.type == MINUS ) {
	    if ( isConst(right) &&
		 Math.abs(evaluate(right, 0, 0, 0)) == 0 ) {
	       return left;
	    } else if ( isConst(left) &&
			Math.abs(evaluate(left, 0, 0, 0)) == 0 ) {
	       return new Node("-", ADD, UMINUS, right, null);
	    }

	    break;
	 }

	 if ( node.type == UMINUS && left.type == UMINUS ) {
	    return left.left; //-(-(a)) = a
	 }

	 break;
      }

      return new Node(node.lexem, node.token, node.type, left, right);
   }

   /**
    * Simplifies the children first, then this node, and returns a new or reused node. Numbers are
    * recognised by token or type NUMBER, and their values are read with evaluate, so pi and e count.
    */
   private Node optimizeBU(Node node, int var) {

      // Leaves are returned as they are, so NUMBER and VAR nodes stay shared with the source tree.
      if ( node.isLeaf() ) {
	 return node;
      }

      Node left = null;
      Node right = null;

      try {

	 // For a FUNCTION or UMINUS node, right is null. The recursive call then throws
	 // NullPointerException on null.isLeaf(), which the catch below absorbs, leaving left set and
	 // right null.
	 left = optimizeBU(node.left, var);
	 right = optimizeBU(node.right, var);

	 // Folds only binary nodes whose two children are both numbers. Because of the exception
	 // above, functions and unary minus are never folded, so sin(2) stays as it is.
	 if ( left.token == NUMBER && right.token == NUMBER ) {

	    Double value = new Double(evaluate(new Node(node.lexem,
							node.token,
							node.type,
							left,
							right), 0, 0, 0));

	    // The value is stored as Double.toString text, so 2*3 becomes "6.0" and 2*pi becomes
	    // "6.283185307179586".
	    return new Node(value.toString(), NUMBER, NUMBER, null, null);

	 }

      } catch (NullPointerException npe) {
         // possible FUNCTION node
      }

      // Identity rules applied after the children are simplified. Values are read through
      // evaluate, so "1.0" counts as 1 and "pi" as Math.PI.
      switch ( node.token ) {
      case POW:
	 // x^1 becomes x and x^0 becomes 1. This is how x^1.0, from differentiating x^2, becomes x.
	 if ( right.type == NUMBER &&
	      evaluate(right, 0, 0, 0) == 1 ) {
	    return left;
	 } else if ( right.type == NUMBER &&
		     evaluate(right, 0, 0, 0) == 0 ) {
	    return new Node("1", NUMBER, NUMBER, null, null);
	 }

	 break;
      case MUL:

	 if ( node.type == TIMES ) {
	    // 0*f and f*0 become 0; 1*f and f*1 become f. The zero test comes first, so 0*1 becomes 0.
	    if ( ( left.type == NUMBER &&
		   evaluate(left, 0, 0, 0) == 0 )
	    ||
		 ( right.type == NUMBER &&
		   evaluate(right, 0, 0, 0) == 0 ) ) {
		   return new Node("0", NUMBER, NUMBER, null, null);
	    } else if ( left.type == NUMBER &&
			evaluate(left, 0, 0, 0) == 1 ) {
	       return right;
	    } else if ( right.type == NUMBER &&
			evaluate(right, 0, 0, 0) == 1 ) {
	       return left;
	    }
	 }

	 // 0/f becomes 0 with no check of f, and f/1 becomes f.
	 if ( node.type == THROUGH ) {
	    if ( left.type == NUMBER &&
		 evaluate(left, 0, 0, 0) == 0 ) {
	       return new Node("0", NUMBER, NUMBER, null, null);
	    } else if ( right.type == NUMBER &&
		 evaluate(right, 0, 0, 0) == 1 ) {
	       return left;
	    }
	 }

	 break;
      case ADD:

	 // 0+f and f+0 reduce to the other term.
	 if ( node.type == PLUS ) {
	    if ( left.type == NUMBER &&
		 evaluate(left, 0, 0, 0) == 0 ) {
	       return right;
	    } else if ( right.type == NUMBER &&
			evaluate(right, 0, 0, 0) == 0 ) {
	       return left;
	    }

	    break;

	 }

	 // f-0 becomes f, and 0-f becomes a new unary minus over f.
	 if ( node.type == MINUS ) {
	    if ( right.type == NUMBER &&
		 evaluate(right, 0, 0, 0) == 0 ) {
	       return left;
	    } else if ( left.type == NUMBER &&
			evaluate(left, 0, 0, 0) == 0 ) {
	       return new Node("-", ADD, UMINUS, right, null);
	    }

	    break;
	 }

	 // Removes a double negation by returning the inner operand, so -(-(a)) becomes a.
	 if ( node.type == UMINUS && left.type == UMINUS ) {
	    return left.left; //-(-(a)) = a
	 }

	 break;
      }

      // Any other node is rebuilt with the simplified children. A new node is created even when
      // nothing changed.
      return new Node(node.lexem, node.token, node.type, left, right);

   }

   //Grammar
   // <sabirak> -> <unaren> <sabirnik>'
   // <unaren> -> [ + | - | &Lambda; ] <mnozilec>
   // <sabirnik>' -> + <sabirnik>' | &Lambda;
   // <mnozilec> -> <stepenilec>' <mnozilec>'
   // <mnozilec>' -> * <mnozilec>' | &Lambda;
   // <stepenilec> -> <element>' <stepenilec>'
   // <stepenilec>' -> ^ <stepenilec>' | &Lambda;
   // <element> -> number | function'<LP><sabirak><RP> | <lp><sabirak><rp> | variable

   private void initKeywords() {
      // Maps each lexem to its token code. The operators and parentheses here are the same
      // characters the tokenizer uses as delimiters.
      keywords = new Hashtable();

      keywords.put("PI", new Integer( PI ));
      keywords.put("E", new Integer( E ));
      keywords.put("sin", new Integer( SIN ));
      keywords.put("cos", new Integer( COS ));
      keywords.put("tan", new Integer( TG ));
      keywords.put("ctg", new Integer( CTG ));
      keywords.put("arcsin", new Integer( ASIN ));
      keywords.put("acos", new Integer( ACOS ));
      keywords.put("arctan", new Integer( ATG ));
      keywords.put("actg", new Integer( ACTG ));
      keywords.put("ln", new Integer( LN ));
      keywords.put("exp", new Integer( EXP ));
      keywords.put("sqrt", new Integer( SQRT ));
      keywords.put("root3", new Integer( SQRT3 ));
      keywords.put("root4", new Integer( SQRT4 ));
      keywords.put("step", new Integer( STEP ));
      keywords.put("sh", new Integer( SH ));
      keywords.put("ch", new Integer( CH ));
      keywords.put("ash", new Integer( ASH ));
      keywords.put("ach", new Integer( ACH ));
      keywords.put("th", new Integer( TH ));
      keywords.put("cth", new Integer( CTH ));
      keywords.put("ath", new Integer( ATH ));
      keywords.put("acth", new Integer( ACTH ));
      keywords.put("abs", new Integer( ABS ));
      keywords.put("^", new Integer( POW ));
      keywords.put("*", new Integer( MUL ));
      keywords.put("/", new Integer( MUL ));
      keywords.put("+", new Integer( ADD ));
      keywords.put("-", new Integer( ADD ));
      keywords.put("(", new Integer( LP ));
      keywords.put(")", new Integer( RP ));

      // Only these letters are variables in STANDARD_MODE. x and y get their own types; t, a and b
      // share type MINUS in getType.
      if(mode == STANDARD_MODE) { // x, y, t, a, b, A and B are variables
	 keywords.put("x", new Integer( VAR ));
	 keywords.put("y", new Integer( VAR ));
	 keywords.put("t", new Integer( VAR ));
	 keywords.put("a", new Integer( VAR ));
	 keywords.put("b", new Integer( VAR ));
	 keywords.put("A", new Integer( VAR ));
	 keywords.put("B", new Integer( VAR ));
      }
   }

   private void initKeywords(String varName, int numVars) {
      initKeywords();

      // Registers varName0 to varName(numVars-1). With numVars 0, no variable is accepted.
      for(int i = 0; i < numVars; i++) {
	 keywords.put(varName + i, new Integer( VAR ));
      }
   }

   /**
    * Top rule: an optionally signed term followed by any number of + or - terms.
    */
   private void sabirak() throws EvaluatorException {
      unarni();
      sabirak_p();
   }

   /**
    * Handles a sign only at the start of an expression or of a parenthesised part.
    */
   private void unarni() throws EvaluatorException {
      // A leading "+" builds no node; only "-" wraps the parsed operand.
      if ( match( ADD ) ) {
	 String op = lexem;

	 advance();

	 mnozilac();

	 if ( op.equals("-") ) {
	    // The minus covers the whole product that follows, so "-2^2" evaluates to -(2^2) = -4 and
	    // "-x*y" to -(x*y).
	    Node node =	new Node(op, getToken(op), UMINUS, (Node) nodes.pop(), null);

	    nodes.push(node);
	 }

      } else {
	 mnozilac();
      }
   }

   /**
    * After a + or - only mnozilac is parsed, not unarni, so "x+-2" ends in error 2 at the second
    * sign.
    */
   private void sabirak_p() throws EvaluatorException {
      if ( match( ADD ) ) {
	 String op = lexem;

	 advance();

	 mnozilac();

	 // The right operand is popped first because it was pushed last; the accumulated left side
	 // lies under it.
	 Node right = (Node) nodes.pop();

	 Node node = new Node(op, getToken(op), getType(op),
			      (Node) nodes.pop(), right);

	 nodes.push(node);

	 // Recursing after the push makes the operators left-associative: "8-3-2" becomes (8-3)-2 = 3.
	 sabirak_p();

      }
   }

   private void mnozilac() throws EvaluatorException {
      stepenilac();
      mnozilac_p();
   }

   /**
    * Same left-associative pattern for * and /: "8/4/2" becomes (8/4)/2 = 1.
    */
   private void mnozilac_p() throws EvaluatorException {
      if ( match( MUL ) ) {
	 String op = lexem;

	 advance();

	 stepenilac();

	 Node right = (Node) nodes.pop();

	 Node node = new Node(op, getToken(op), getType(op),
			      (Node) nodes.pop(), right);

	 nodes.push(node);

	 mnozilac_p();

      }

   }

   /**
    * Recursion on the right side makes ^ right-associative: "2^3^2" becomes 2^(3^2) = 512.
    */
   private void stepenilac() throws EvaluatorException {
      element();

      if ( match( POW ) ) {
	 String op = lexem;

	 advance();

	 stepenilac();

	 Node right = (Node) nodes.pop();

	 Node node = new Node(op, getToken(op), getType(op),
			      (Node) nodes.pop(), right);

	 nodes.push(node);

      }
   }

   private void element() throws EvaluatorException {
      // Numbers, pi and e become NUMBER leaves. A token such as "2x" is neither a number nor a
      // keyword and ends in error 2.
      if ( match( NUMBER ) ) {
	 Node node = new Node(lexem, getToken(lexem), NUMBER, null, null);

	 nodes.push(node);

	 advance();

      } else if ( match( VAR ) ) {
	 // The type records which variable this is, for example VARX or VAR0 + n.
	 Node node = new Node(lexem, getToken(lexem), getType(lexem), null,
			      null);

	 nodes.push(node);

	 advance();

      } else if ( match( LP ) ) { // it's lparen

	 // A parenthesised sub-expression leaves its own root on the stack and needs no node for the
	 // parentheses.
	 advance(); //past lparen

	 sabirak();

	 if ( match( RP ) ) {
	    advance(); //past rparen
	 } else {
	    // Error 1 reports whatever token stood where ")" was expected, or "" at the end of input.
	    throw new EvaluatorException(1, lexem);
	 }

      } else if ( match( FUNC_NAME ) ) { // it's a function

	 String func = lexem;

	 advance();

	 if ( !match( LP ) ) { // no lparen after function name

	    // Error 0: a function name must be followed immediately by "(", so "sin x" fails here.
	    throw new EvaluatorException(0, lexem);

	 }

	 advance();

	 sabirak();

	 Node node = null;

	 // abs is rewritten as sqrt(u^2), so evaluation and differentiation need no ABS case.
	 if ( func.equals("abs") ) {
	    //abs(x) is represented as sqrt(x^2)
	    node = new Node("sqrt", SQRT, FUNCTION,
			    new Node("^", POW, POW,
				     (Node) nodes.pop(),
				     new Node("2", NUMBER, NUMBER,
					      null, null)
				    ),
			    null
			   );
	 } else { // function with a single argument
	    // The lexem is kept as the function name, which Node.toString prints before the argument.
	    node = new Node(func, getToken(func), FUNCTION,
			    (Node) nodes.pop(), null);
	 }

	 nodes.push(node);

	 if (match ( RP ) ){
	    advance();
	 } else {
	    throw new EvaluatorException(1, lexem);
	 }

      } else {

	 // Error 2 covers any token that cannot start an operand, including the "" left after a
	 // trailing operator such as "x+".
	 throw new EvaluatorException(2, lexem);

      }
   }

   private void advance() {
      if ( lexer.hasMoreElements() ) {
	 lexem = lexer.nextToken();

	 int index = expr.indexOf(lexem);

	 try {
	    StringTokenizer temp = new StringTokenizer(expr.substring(index + lexem.length()),
						       "()^*/+-", true);
	    temp.nextToken();
	 } catch (NoSuchElementException nse) {
	    // could be last element in the string
	 }

      } else {
	 // The end of input is signalled by "", which no token code matches.
	 lexem = "";
      }
   }

   /**
    * NUMBER and FUNC_NAME are recognised by category tests; every other token by exact code,
    * through getToken.
    */
   private boolean match(int token) {
      if ( token == NUMBER ) {
	 return isNumber(lexem);
      }

      if ( token == FUNC_NAME ) {
	 return isFuncName(lexem);
      }

      if ( token == getToken(lexem) ) {
	 return true;
      }

      return false;
   }

   /**
    * Converts a lexem of <code>String</code> type to
    * a code of type <code>int</code>.
    */
   public int getToken(String lexem) {
      // Checked before the keyword table, so "pi", "e" and numeric text map to NUMBER.
      if ( isNumber(lexem) ) {
	 return NUMBER;
      }

      Integer i;

      if ( (i = (Integer) keywords.get(lexem)) != null ) {
	 return i.intValue();
      }

      // Unknown lexems, including "", map to ERROR (0), which no match call asks for.
      return ERROR;

   }

   /**
    * Refines a token into a node type. Nodes created by the parser take their type from here,
    * except numbers, which element creates with type NUMBER.
    */
   private int getType(String lexem) {
      int token = getToken(lexem);

      // Any code from 1 up to FUNC_NAME counts as a function.
      if ( token > 0 && token < FUNC_NAME ) {
	 return FUNCTION;
      }

      switch ( token ) {
      case MUL:
	 if ( lexem.equals("*") ) {
	    return TIMES;
	 } else { //equals "/"
	    return THROUGH;
	 }
      case ADD:
	 if ( lexem.equals("+") ) {
	    return PLUS;
	 } else { //equals "-"
	    return MINUS;
	 }
      case VAR:
	 if (mode == STANDARD_MODE) {
	        if ( lexem.equals("x") ) {
		   return VARX;
		} else if ( lexem.equals("y") ) {
		   return VARY;
   	        } else if ( lexem.equals("z") ) {
		   return VARZ;
		}
	 } else if(mode == VAR_ARRAY_MODE) {
		   // The index is the text after the first character. isVar allows only one-letter names,
		   // so "v12" gives 12 and type 92.
		   int index = Double.valueOf(lexem.substring(1)).intValue();
		   return VAR0 + index;
	 }
	 // Variables other than x, y and z in STANDARD_MODE break out to the MINUS return below, which
	 // is why evaluate reads z for them.
	 break;
      default:return token;
      }

      // any other variable gets the MINUS type
      return MINUS;
   }

   private boolean isNumber(String lexem) {
      try {
	 // Any text that Double's String constructor accepts counts, such as "2.5" or "1e3".
	 new Double(lexem);

	 return true;
      } catch (NumberFormatException nfe) {
	 // These texts are accepted as numbers here, and evaluate later turns them into Math.PI and
	 // Math.E.
	 if ( lexem.equals("pi") || lexem.equals("e") ) {
	    return true;
	 }

	 return false;
      }
   }

   private boolean isFuncName(String lexem) {
      Integer i;

      // Accepts only keywords whose code lies from SIN up to FUNC_NAME, which includes abs and
      // step.
      if ( (i = (Integer) keywords.get(lexem)) != null &&
	   i.intValue() >= SIN &&
	   i.intValue() < FUNC_NAME ) {
	 return true;
      }

      return false;
   }

   /**
    * Lets Node.toString put parentheses around negative literals such as "-0.5", so derived text
    * reads x^(-0.5).
    */
   private boolean isNegativeNumber(String lexem) {
      try {
	 Double d = new Double(lexem);

	 return d < 0;
      } catch ( NumberFormatException nfe ) {
	 return false;
      }
   }

   private boolean isVar(String lexem) {
      if ( lexem.length() > 1 ) {
	 return false;
      }

      // A name of length 1 reaches this point; an empty name throws at charAt.
      char c = lexem.charAt(0);

      if ( c >= 'a' && c <= 'z' ) {
	 return true;
      }

      return false;
   }

   /**
    * Flags cover x, y and z only. A null node throws NullPointerException inside its own try and
    * yields all false, so the leaves' null children add nothing.
    */
   private boolean[] getVarFlags(Node node) {
      boolean res[] = { false, false, false };

      try {
	 if ( node.token == VAR && node.type == VARX ) {
	    res[0] = true;
	 } else if ( node.token == VAR && node.type == VARY ) {
	    res[1] = true;
	 } else if ( node.token == VAR && node.type == VARZ ) {
	    res[2] = true;
	 }

	 // Recursion is made on both children; each null child comes back as all false, so function
	 // nodes need no special case.
	 boolean[] left = getVarFlags(node.left);

	 boolean[] right = getVarFlags(node.right);

	 for (int i = 0; i < res.length; i++) {
	    res[i] = res[i] || left[i] || right[i];
	 }

      } catch (NullPointerException npe) {
         // possible FUNCTION node
      }

      return res;
   }

   /**
    * Returns false if a VAR node appears anywhere below. The node.token test is outside the try,
    * so a null child throws to the caller, whose catch keeps the result already computed.
    */
   private boolean isConst(Node node) {
      boolean res = true;

      if ( node.token == VAR ) {

	 return false;

      }

      try {
	 // res is assigned before the right-child call, so for a function node the left result
	 // survives the exception raised on its null right child.
	 res = res && isConst(node.left);

	 res = res && isConst(node.right);
      } catch (NullPointerException npe) {
         // possible FUNCTION node
      }

      return res;
   }

   /**
    * Gives text labels to token and type codes for Node.debug. Codes without a case, such as PI
    * and E, give null.
    */
   private String getText(int token) {
      String output = null;

      switch ( token ) {
      case ERROR:
	 output = "ERROR";
	 break;
      case SIN:
      case COS:
      case TG:
      case CTG:
      case ASIN:
      case ACOS:
      case ATG:
      case ACTG:
      case LN:
      case EXP:
      case SQRT:
      case SQRT3:
      case SQRT4:
      case STEP:
      case SH:
      case CH:
      case ASH:
      case ACH:
      case TH:
      case CTH:
      case ATH:
      case ACTH:
	 output = "FUNCTION_NAME";
	 break;
      case FUNCTION: // it's function node 
	 output = "FUNCTION";
	 break;
      case POW:
	 output = "POW";
	 break;
      case MUL:
	 output = "MUL";
	 break;
      case ADD:
	 output = "ADD";
	 break;
         case LP:
	 output = "LP";
	 break;
      case RP:
	 output = "RP";
	 break;
      case VAR:
	 output = "VAR";
	 break;
      case NUMBER:
	 output = "NUMBER";
	 break;
      case PLUS:
	 output = "PLUS";
	 break;
      case MINUS:
	 output = "MINUS";
	 break;
      case UMINUS:
	 output = "UMINUS";
	 break;
      case TIMES:
	 output = "TIMES";
	 break;
      case THROUGH:
	 output = "THROUGH";
	 break;
      case VARX:
	 output = "VARX";
	 break;
      case VARY:
	 output = "VARY";
	 break;
      case VARZ:
	 output = "VARZ";
	 break;
      }

      return output;
   }

   /**
    * Inner, non-static class: toString and debug call isNegativeNumber and getText on the
    * enclosing Evaluator, so each node is bound to the instance that created it.
    */
   class Node {
      // Here is what our EvaluatorNode will contain:
      public int token;
      /**
       * Refines token, using FUNCTION, TIMES or THROUGH, PLUS, MINUS or UMINUS, NUMBER, POW, or a
       * variable type.
       */
      public int type;
      /**
       * Operator and function text, number text, or variable name. evaluate reads it to tell *
       * from / and + from -, and to get the value of a number.
       */
      public String lexem;
      /**
       * Single-operand nodes keep their operand in left; right is null for them.
       */
      public Node left;
      public Node right;

      /**
       * Creates new <code>Evaluator.Node</code> with given parameters.
       */
      public Node(String lexem, int token, int type, Node leftSubTree, Node rightSubTree) {
	 this.lexem = lexem;
	 this.token = token;
	 this.type = type;
	 left = leftSubTree;
	 right = rightSubTree;
      }

      /**
       * Prints to standard output, node before children.
       */
      public void preorder() {
	 System.out.print(lexem + " ");

	 if ( left != null ) {
	    left.preorder();
	 }

	 if ( right != null ) {
	    right.preorder();
	 }
      }

      /**
       * Prints to standard output, children before node.
       */
      public void postorder() {
	 if ( left != null ) {
	    left.postorder();

	 }

	 if ( right != null ) {
	    right.postorder();
	 }

	 System.out.print(lexem + " ");
      }

      public void inorder() {
	 // Function names and unary minus print before their operand; binary nodes print between their
	 // operands. No parentheses are printed.
	 if ( (token > 0 && token < FUNC_NAME) ||
	      (lexem.equals("-") && right == null) ) {
	    System.out.print(lexem + " ");

	    if ( left != null ) {
	       left.inorder();
	    }

	 } else {
	    if ( left != null ) {
	       left.inorder();

	    }

	    System.out.print(lexem + " ");

	    if ( right != null ) {
	       right.inorder();
	    }
	 }
      }

      /**
       * Prints one line per node with its lexem and the labels of its token and type, in the same
       * order as inorder.
       */
      public void debug() {
	 if ( type == FUNCTION || type == UMINUS ) {
	    System.out.print(lexem + "\t" + getText(token) + "\t" +
			     getText(type));

	    System.out.println();

	    if ( left != null ) {
	       left.debug();
	    }

	 } else {
	    if ( left != null ) {
	       left.debug();
	    }

	    System.out.print(lexem + "\t" + getText(token) + "\t" +
			     getText(type));

	    System.out.println();

	    if ( right != null ) {
	       right.debug();
	    }
	 }
      }

      public boolean isLeaf() {
	 return (left == null) && (right == null);
      }

      /**
       * A node with one child throws on right.numNodes() and reports 0. So sin(x) counts 0, a leaf
       * counts 1 and x+1 counts 3, which toString uses to decide on parentheses.
       */
      public int numNodes() {
        int num = 0;

	if ( isLeaf() ) {
	   return 1;
	}

	try {
	   num += left.numNodes();

	   num += right.numNodes();
	} catch (NullPointerException npe) {
	   return 0;
	}

	return num + 1;
      }
      
      /**
       * Builds text that the parser can read again: parentheses are added only where precedence
       * requires them, for negative literals, unary minus and multi-node operands.
       */
      public String toString() {
	 // Wrapping negative leaves keeps "x^-0.5" and "2*-1" out of the output, since the grammar
	 // rejects a sign after an operator.
	 if ( isLeaf() && isNegativeNumber(lexem) ) {
	    return "(" + lexem + ")";
	 }

	 if ( isLeaf() ) {
	    return lexem;
	 }

	 StringBuffer expr = new StringBuffer();

	 try {
	    // Functions print as name(argument), for example "cos(x^2)".
	    if ( type == FUNCTION ) {
	       expr.append(lexem + "(" + left.toString() + ")");
	    } else if ( type == UMINUS && left.token == ADD && left.right != null ) {
	       expr.append("(" + lexem + "(" + left.toString() + "))");
	    } else if ( type == UMINUS ) {
	       expr.append("(" + lexem + left.toString() + ")");
	    } else if ( token == MUL && left.numNodes() > 1 && right.numNodes() > 1 ) {
	       expr.append("(" + left.toString() + ")" + lexem + "(" +
		           right.toString() + ")");
	    } else if ( token == MUL && left.numNodes() > 1 ) {
		   expr.append("(" + left.toString() + ")" + lexem + right.toString());
	    } else if ( token == MUL && right.numNodes() > 1 ) {
		   expr.append(left.toString() + lexem + "(" + right.toString() + ")");
	    } else if ( token == POW ) {
	       // Both operands of ^ are bracketed when they have more than one node, for example
	       // "(x+1)^2".
	       expr.append((left.numNodes() > 1 ? "(" + left.toString() + ")" : left.toString()) + lexem +
			   (right.numNodes() > 1 ? "(" + right.toString() + ")" : right.toString()));
	    } else if ( type == MINUS && right.token == ADD && right.right != null ) {
	       // Only subtraction brackets a right-hand sum, so a-(b+c) keeps its meaning. Products
	       // need no parentheses under + and -.
	       expr.append(left.toString() + lexem + "(" + right.toString() + ")");
	    } else {
	       // Plain concatenation for the remaining binary nodes, for example "a+b".
	       expr.append(left.toString());
	       expr.append(lexem);
	       expr.append(right.toString());
	    }
	 } catch (NullPointerException npe) {
	    // possible node with no left child
	 }

	 return expr.toString();

      }
      
      /**
       * Prints each node's lexem with its type and token codes to standard output. A function node
       * prints its operand, then stops at its null right child through the caught exception.
       */
      public void dump() {
	 if ( isLeaf() ) {
	    System.out.println(lexem + " t = " +
			       type + "," + token);
	    return;
	 }

	 try {
	    System.out.println(lexem + " t = " + type + "," + token);
	    left.dump();
	    right.dump();
	 } catch (NullPointerException npe) {
	    // possible FUNCTION node
	 }
      }

   }

}
