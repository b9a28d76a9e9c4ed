/*
 * Opens the two fixed file paths as a reader and a writer and passes both to a new
 * EvaluatorProblem; any exception is printed to standard error, and try-with-resources closes both
 * files.
 */
package com.telreno.tools.swingmath;

import java.io.FileReader;
import java.io.FileWriter;

public class EvaluatorTest {


    public static void main(String[] args) {


        try (FileReader in = new FileReader("D:\\input.txt");
             FileWriter out = new FileWriter("D:\\output.txt")) {
            new EvaluatorProblem(in, out);
        } catch (Exception ee) {
            System.err.println(ee);
        }


    }

}
