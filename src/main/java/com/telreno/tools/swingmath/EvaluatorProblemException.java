package com.telreno.tools.swingmath;

/**
 * Thrown by EvaluatorProblem when a problem cannot be read, parsed or evaluated; it carries only
 * the message of the original exception.
 */
public class EvaluatorProblemException
    extends Exception {

  public EvaluatorProblemException(String message) {
    super(message);
  }

}
