/*
 * Reads an evaluation job from a text stream, evaluates a function and its repeated derivatives on
 * every data row, and writes the expression, the derivatives and the results back out. Each
 * constructor does the whole job at once through solve, which calls read, builds the derivations
 * list and the result arrays, then calls write. Parse, evaluator and I/O failures are rewrapped as
 * EvaluatorProblemException, keeping only the message. A first line of VAR_ARRAY_MODE selects
 * array mode (257); any other first line is taken as an expression in x, y and z (mode 256).
 */
package com.telreno.tools.swingmath;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.StringTokenizer;
import java.util.Vector;

public class EvaluatorProblem {

  private NumberFormat nf;
  private Evaluator eval;
  private boolean[] varFlags;                    // context free mode

  private int numVars;
  private int numRows;
  private int numDer;
  private double[][] values;                    // input values
  private double[] results;                    // evaluated results
  private double[][] derResults;

  private Vector derivations;

  private int mode;
  private String varName;                        // array mode
  private final boolean DEBUG = false;

  public EvaluatorProblem(Reader reader, Writer writer)
      throws EvaluatorProblemException {
    nf = NumberFormat.getInstance();
    try {
      solve(reader, writer);
    }
    catch (ParseException pe) {
      throw new EvaluatorProblemException(pe.getMessage());
    }
    catch (EvaluatorException ee) {
      throw new EvaluatorProblemException(ee.getMessage());
    }
    catch (IOException ioe) {
      throw new EvaluatorProblemException(ioe.getMessage());
    }
  }

  /**
   * precision caps nf's fraction digits, but nf is used here only to parse the header counts;
   * write prints numbers with Java's default conversion.
   */
  public EvaluatorProblem(Reader reader, Writer writer, int precision)
      throws EvaluatorProblemException {
    nf = NumberFormat.getInstance();
    nf.setMaximumFractionDigits(precision);
    try {
      solve(reader, writer);
    }
    catch (ParseException pe) {
      throw new EvaluatorProblemException(pe.getMessage());
    }
    catch (EvaluatorException ee) {
      throw new EvaluatorProblemException(ee.getMessage());
    }
    catch (IOException ioe) {
      throw new EvaluatorProblemException(ioe.getMessage());
    }
  }

  /**
   * Header lines come in a fixed order. In array mode the marker is followed by the variable name,
   * the expression and the variable count; otherwise the expression comes first and the variable
   * count second. Both forms then give the derivative order and the row count. nf.parse followed
   * by intValue truncates, so "2.9" gives 2. An empty stream makes line null, and line.equals
   * throws NullPointerException.
   */
  private void read(Reader reader)
      throws IOException, ParseException, EvaluatorException {

    BufferedReader in = new BufferedReader(reader);
    String line = in.readLine();
    String expr;
    if (line.equals("VAR_ARRAY_MODE")) {
      mode = 257;                // var array mode
      varName = in.readLine();   // var name
      expr = in.readLine();      // expression
      numVars = nf.parse(in.readLine()).intValue(); // num vars
      eval = new Evaluator(expr, varName, numVars);
    }
    else {
      mode = 256;                // context free mode
      eval = new Evaluator(line);
      numVars = nf.parse(in.readLine()).intValue();  // number of variables
    }

    numDer = nf.parse(in.readLine()).intValue();     // number of derivations
    numRows = nf.parse(in.readLine()).intValue();    // number of data rows

    // One derResults column per variable per derivative order, e.g. 2 variables and order 3 give 6
    // columns.
    values = new double[numRows][numVars];
    results = new double[numRows];
    derResults = new double[numRows][numVars * numDer];

    // Tokens are split on spaces, tabs and newlines. A short row leaves its remaining values at
    // 0.0, while an extra value or a non-numeric token raises ParseException with the column index
    // as the offset.
    for (int i = 0; i < numRows; i++) {
      StringTokenizer st = new StringTokenizer(in.readLine(), " \t\n");
      int j = 0;
      while (st.hasMoreTokens()) {
        if (j >= numVars) {
          throw new ParseException("Too many values in data row " + (i + 1), j);
        }
        try {
          values[i][j] = Double.valueOf(st.nextToken()).doubleValue();
        }
        catch (NumberFormatException nfe) {
          throw new ParseException(nfe.getMessage(), j);
        }
        j++;
      }
    }
  }

  private void solve(Reader reader, Writer writer)
      throws IOException, ParseException, EvaluatorException {
    read(reader);
    derivations = new Vector();

    if (mode == 256) {

      Evaluator derX, derY, derZ, der = null;
      derX = derY = derZ = eval;

      // first, we calc all derivations (only found variables, ofcourse)
      varFlags = eval.getVarFlags();
      // derX, derY and derZ start as the expression and are each replaced by their own derivative
      // on every pass, so the list is interleaved by order. With x and z used and numDer 2 it
      // holds d/dx, d/dz, d²/dx², d²/dz².
      for (int i = 0; i < numDer; i++) {
        if (varFlags[0]) {
          derX = derX.derivateX();
          derivations.add(derX);
        }
        if (varFlags[1]) {
          derY = derY.derivateY();
          derivations.add(derY);
        }
        if (varFlags[2]) {
          derZ = derZ.derivateZ();
          derivations.add(derZ);
        }
      }

      // More entries than columns means the expression uses more variables than declared; e.g. x
      // and y used with numVars 1 and numDer 2 give 4 entries for 2 columns.
      if (derivations.size() > numVars * numDer) {
        throw new ParseException("Expression uses more variables than declared", 0);
      }

      // now we evaluate them
      for (int i = 0; i < numRows; i++) {
        double z = 0, y = 0, x = 0;
        // Columns are matched to variables by usage. With one column, its value goes to each used
        // variable; with two, only a used pair is assigned, in x, y, z order, to columns 0 and 1.
        // With three, the columns map directly; any other count leaves x, y and z at 0.
        switch (numVars) {
          case (1): // the first set is always this variable
            if (varFlags[0]) {
              x = values[i][0];
            }
            if (varFlags[1]) {
              y = values[i][0];
            }
            if (varFlags[2]) {
              z = values[i][0];
            }
            break;
          case (2):
            // we try to identify the variables by a set intersection algorithm : -)
            if (varFlags[0] && varFlags[1]) {
              x = values[i][0];
              y = values[i][1];
            }
            if (varFlags[1] && varFlags[2]) {
              y = values[i][0];
              z = values[i][1];
            }
            if (varFlags[0] && varFlags[2]) {
              x = values[i][0];
              z = values[i][1];
            }
            break;
          case (3):
            x = values[i][0];
            y = values[i][1];
            z = values[i][2];
            break;
        }

        results[i] = eval.evaluate(x, y, z); // first we evaluate the function
        for (int j = 0; j < derivations.size(); j++) {
          der = (Evaluator) derivations.elementAt(j);
          derResults[i][j] = der.evaluate(x, y, z);
        }
      }
    }

    else
    if (mode == 257) {

      // first, we calc all derivations ( all variables ofcourse )
      for (int i = 0; i < numDer; i++) {
        // derivateVar is called with variable index j and order i + 1, stored order-major: with 2
        // variables and numDer 2 the list is var 0 order 1, var 1 order 1, var 0 order 2, var 1
        // order 2.
        for (int j = 0; j < numVars; j++) {
          derivations.addElement(eval.derivateVar(j, i + 1));
        }
      }

      // second, we evaluate them
      for (int i = 0; i < numRows; i++) {
        results[i] = eval.evaluate(values[i]);
        for (int j = 0; j < numVars * numDer; j++) {
          Evaluator der = (Evaluator) derivations.elementAt(j);
          derResults[i][j] = der.evaluate(values[i]);
        }
      }
    } // end of VAR_ARRAY_MODE
    write(writer);
  }

  /**
   * Output mirrors the input header, then gives one line per derivative and one line per row: the
   * function value, then that row's derivative values, each followed by two spaces. Closing the
   * PrintWriter also closes the writer passed in.
   */
  private void write(Writer writer) throws IOException {
    PrintWriter out = new PrintWriter(writer, true);

    if (mode == 257) {
      out.println("VAR_ARRAY_MODE");
      out.println(varName);
    }

    out.println(eval.toString());  // expression
    out.println(numVars);
    out.println(numDer);
    out.println(numRows);

    // Print the derivations
    for (int i = 0; i < derivations.size(); i++) {
      out.println(derivations.elementAt(i));
    }

    // export the results
    for (int i = 0; i < numRows; i++) {
      out.print(results[i] + "  ");
      for (int j = 0; j < numVars * numDer; j++) {
        out.print(derResults[i][j] + "  ");
      }
      out.println();
    }

    out.close();
  }

}
