package com.telreno.tools.swingmath;

import java.io.FileReader;
import java.io.FileWriter;

public class EvaluatorTest {


    public static void main(String[] args) {


        try {
            // FileWriter creates or truncates the output file; any exception is only printed to
            // standard error.
            new EvaluatorProblem(new FileReader("D:\\input.txt"), new FileWriter("D:\\output.txt"));
        } catch (Exception ee) {
            System.err.println(ee);
        }


    }

}
