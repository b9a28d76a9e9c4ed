/*
 * Round-trip tests for ProjectsScanner, which reads project XML into Project objects holding Tools
 * and their typed Properties. One test writes a custom list file the way the application saves it,
 * then scans it back and checks each tool's title, frame class and property values. The other
 * scans the bundled projects.xml and checks its tools' order and classes.
 */
package com.telreno.tools.metadata;

import static org.junit.Assert.assertEquals;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProjectsScannerTest {
  /**
   * TemporaryFolder gives each test a fresh folder and deletes it afterwards, so the saved list
   * never outlives the test.
   */
  @Rule
  public TemporaryFolder temp = new TemporaryFolder();

  /**
   * The trailing dot lets a class-name segment be appended directly, as in PKG +
   * "Pendulums.MathFrame".
   */
  private static final String PKG = "com.telreno.tools.mathtools.";

  /** Writes the tools exactly as NavigationPane.saveCustomList does. */
  private static void saveCustomList(Vector customTools, File f) throws Exception {
    BufferedWriter sw = new BufferedWriter(new FileWriter(f));
    // The Name attribute holds commas, so the scanner must read the whole quoted value, not split
    // it.
    sw.write("<Projects>"+
        "\n\t<Project Name=\"Ashford, Brennan, Corwin\" Description=\"1\" Title=\"Chapter n\">\n");
    for (int i = 0; i < customTools.size(); i++) {
      sw.write(((Tool)customTools.elementAt(i)).toXML());
    }
    sw.write("\t</Project>\n</Projects>");
    // Closing flushes the buffered writer; without it the scanner could see a truncated file
    // missing the closing tags.
    sw.close();
  }

  @Test
  public void readsBackASavedCustomList() throws Exception {
    Tool euler = new Tool(PKG + "EulersMethod.MathFrame");
    euler.setTitle("Euler's Method");
    euler.addProperty(new Property(0, "Steps", "12"));
    euler.addProperty(new Property(1, "DeltaT", "0.25"));
    euler.addProperty(new Property(2, "ShowField", "true"));
    euler.addProperty(new Property(3, "Equation", "y' = y - t"));
    Tool pendulums = new Tool(PKG + "Pendulums.MathFrame");
    pendulums.setTitle("Pendulums");
    Vector tools = new Vector();
    tools.add(euler);
    tools.add(pendulums);

    // Spaces in both the folder and file names check that the scanner accepts such paths.
    File dir = temp.newFolder("Custom Lists");
    File f = new File(dir, "My List.xml");
    saveCustomList(tools, f);

    Vector projects = new ProjectsScanner(f.getPath()).getProjects();
    assertEquals(1, projects.size());
    // The one Project comes from the header written by saveCustomList.
    Vector read = ((Project)projects.get(0)).getTools();
    assertEquals(2, read.size());

    Tool t0 = (Tool)read.get(0);
    assertEquals("Euler's Method", t0.getTitle());
    assertEquals(PKG + "EulersMethod.MathFrame", t0.getJavaFrameClass());
    Vector props = t0.getProperties();
    assertEquals(4, props.size());
    Property p;
    p = (Property)props.get(0);
    assertEquals(0, p.getType());
    assertEquals("Steps", p.getName());
    // The value was stored as the text "12" with type 0, and it must come back as an Integer;
    // types 1 and 2 give a Double and a Boolean.
    assertEquals(Integer.valueOf(12), p.getValue());
    p = (Property)props.get(1);
    assertEquals(Double.valueOf(0.25), p.getValue());
    p = (Property)props.get(2);
    assertEquals(Boolean.TRUE, p.getValue());
    p = (Property)props.get(3);
    assertEquals(3, p.getType());
    // Type 3 keeps the value as text, and its apostrophe and equals sign must survive being
    // written to XML.
    assertEquals("y' = y - t", p.getValue());

    Tool t1 = (Tool)read.get(1);
    assertEquals("Pendulums", t1.getTitle());
    assertEquals(PKG + "Pendulums.MathFrame", t1.getJavaFrameClass());
    // A tool saved with no properties reads back with an empty vector.
    assertEquals(0, t1.getProperties().size());

    // The copy made by new Tool(Tool) goes through text and must come back typed.
    Vector copy = t0.getPropertiesCopy();
    assertEquals(Integer.valueOf(12), ((Property)copy.get(0)).getValue());
    assertEquals(Double.valueOf(0.25), ((Property)copy.get(1)).getValue());
    assertEquals(Boolean.TRUE, ((Property)copy.get(2)).getValue());
  }

  @Test
  public void builtInListHasTheTwentyNineTools() {
    // Rows pair a title with its class-name segment, in the order the scanner must return them,
    // since they are compared by index.
    String[][] expected = {
      {"Amplitude and Phase", "AmplitudeAndPhase"},
      {"Beats and Resonance", "BeatsAndResonance"},
      {"Butterfly Effect", "ButterflyEffect"},
      {"Chemical Oscillator", "ChemicalOscillator"},
      {"Competing Species", "CompetingSpecies"},
      {"DE Sketchpad", "DESketchPad"},
      {"Duffing", "Duffing"},
      {"Euler's Method", "EulersMethod"},
      {"Euler's Method For Systems", "EulersMethodForSystems"},
      {"First Order Solutions", "FirstOrderSolutions"},
      {"Forced Mass Spring", "ForcedMassSpring"},
      {"Graphing Solutions Quiz", "GraphingSolutionsQuiz"},
      {"HMS Glider", "HMSGlider"},
      {"HPG Solver", "HPGSolver"},
      {"HPG System Linearizer", "HPGSystemLinearizer"},
      {"HPG System Solver", "HPGSystemSolver"},
      {"Linear Phase Portraits", "LinearPhasePortraits"},
      {"Mass Spring", "MassSpring"},
      {"Matrix Fields", "MatrixFields"},
      {"Pendulum Sensitive Dependence", "PendulumSensitiveDependence"},
      {"Pendulums", "Pendulums"},
      {"Phase Lines", "PhaseLines"},
      {"Predator Prey", "PredatorPrey"},
      {"RLC Circuits", "RLCCircuits"},
      {"Target Practice", "TargetPractice"},
      {"TD Plane Animation", "TDPlaneAnimation"},
      {"TD Plane Quiz", "TDPlaneQuiz"},
      {"The Lorenz Equations", "LorenzEquations"},
      {"Vander Pol", "VanDerPol"},
    };
    // Here the argument is a resource path rather than a file path.
    ProjectsScanner scanner = new ProjectsScanner("com/telreno/tools/metadata/projects.xml");
    Vector tools = ((Project)scanner.getProjects().get(0)).getTools();
    assertEquals(29, tools.size());
    for (int i = 0; i < expected.length; i++) {
      Tool t = (Tool)tools.get(i);
      assertEquals(expected[i][0], t.getTitle());
      // The segment does not follow mechanically from the title: "The Lorenz Equations" gives
      // com.telreno.tools.mathtools.LorenzEquations.MathFrame.
      assertEquals(PKG + expected[i][1] + ".MathFrame", t.getJavaFrameClass());
    }
  }
}
