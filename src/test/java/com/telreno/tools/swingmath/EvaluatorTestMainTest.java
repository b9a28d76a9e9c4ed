package com.telreno.tools.swingmath;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

/** EvaluatorTest.main reads a problem from "D:\input.txt" in the working directory and writes "D:\output.txt". */
public class EvaluatorTestMainTest {

	@Test
	public void solvesTheInputFileIntoTheOutputFile() throws Exception {
		// x*x+y, two variables, first derivatives, two rows
		List<String> lines = solve("x*x+y\n2\n1\n2\n1 2\n3 4\n");
		assertEquals("3.0  2.0  1.0", lines.get(lines.size() - 2).trim());
		assertEquals("13.0  6.0  1.0", lines.get(lines.size() - 1).trim());
	}

	@Test
	public void differentiatesACubeRoot() throws Exception {
		// root3(x), one variable, first derivative, x = 8
		List<String> lines = solve("root3(x)\n1\n1\n1\n8\n");
		assertEquals("2.0  0.08333333333333333", lines.get(lines.size() - 1).trim());
	}

	/** Writes the problem to the input file, runs EvaluatorTest.main and returns the output file's lines. */
	private static List<String> solve(String problem) throws Exception {
		File in = new File(System.getProperty("user.dir"), "D:\\input.txt");
		File out = new File(System.getProperty("user.dir"), "D:\\output.txt");
		Files.write(in.toPath(), problem.getBytes());
		try {
			EvaluatorTest.main(new String[0]);
			return Files.readAllLines(out.toPath());
		} finally {
			in.delete();
			out.delete();
		}
	}
}
