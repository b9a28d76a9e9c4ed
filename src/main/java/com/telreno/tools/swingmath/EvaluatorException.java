/*
 * Reports an evaluator failure as one of seven integer type codes plus the offending lexem, and
 * builds a readable message from the code on demand. getMessage replaces the stored lexem with a
 * fixed string for the two missing-parenthesis codes, so getLexem returns that string once
 * getMessage has run. A type outside 0 to 6 yields a null message, so toString then ends in
 * "null".
 */
package com.telreno.tools.swingmath;

public class EvaluatorException
    extends Exception {

  public static final int LP_EXPECTED = 0;
  public static final int RP_EXPECTED = 1;
  public static final int RP_NUMBER_VAR_EXPECTED = 2;
  public static final int EOI_EXPECTED = 3;
  public static final int BAD_VAR_NAME = 4;
  public static final int BAD_VAR_NUMBER = 5;
  public static final int BAD_EVALUATOR_MODE = 6;

  public int type;
  private String lexem;

  public EvaluatorException(int type, String lexem) {
    this.type = type;
    this.lexem = lexem;
  }

  public String getLexem() {
    return lexem;
  }

  public String getMessage() {
    String message = null;
    switch (type) {
      case (LP_EXPECTED):
        message = new String("expected ( after function identifier");
        lexem = "kraj reda";
        break;
      case (RP_EXPECTED):
        message = new String("expected )");
        lexem = "kraj reda";
        break;
      case (RP_NUMBER_VAR_EXPECTED):
        message = new String("unknown function identifier: " + lexem);
        break;
      case (EOI_EXPECTED):
        message = new String("unknown function identifier: " + lexem);
        break;
      case (BAD_VAR_NAME):
        message = new String("unknown variable" + lexem);
        break;
      case (BAD_VAR_NUMBER):
        message = new String("Bad vars number : " + lexem);
        break;
      case (BAD_EVALUATOR_MODE):
        message = new String("Bad evaluator working mode : " + lexem);
        break;
    }
    return message;
  }

  public String toString() {
    return "NumericalMethods.Common.EvaluatorException : " + getMessage();
  }

}
