/*
 * For each name in TOOLS, runs that tool's Launcher.main by reflection and finds the frame it
 * opened by comparing Frame.getFrames() with the set taken just before. The frame's content pane
 * is painted into an image on the event thread. The tool passes only if that image has more than
 * five distinct colours and the content pane holds at least one component. The frame is disposed
 * before the next tool, so a later check does not pick up an earlier tool's frame.
 */
package com.telreno.tools.mathtools;

import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JFrame;

import org.junit.Test;

/** Each tool starts alone from its own Launcher.main and shows its frame drawn. */
public class LaunchersTest {

	static final String[] TOOLS = {"AmplitudeAndPhase", "BeatsAndResonance", "ButterflyEffect",
			"ChemicalOscillator", "CompetingSpecies", "DESketchPad", "Duffing", "EulersMethod",
			"EulersMethodForSystems", "FirstOrderSolutions", "ForcedMassSpring", "GraphingSolutionsQuiz",
			"HMSGlider", "HPGSolver", "HPGSystemSolver", "LinearPhasePortraits", "MassSpring",
			"MatrixFields", "PendulumSensitiveDependence", "Pendulums", "PhaseLines", "PredatorPrey",
			"RLCCircuits", "TargetPractice", "TDPlaneAnimation", "TDPlaneQuiz", "LorenzEquations", "VanDerPol"};

	@Test
	public void everyLauncherShowsItsTool() throws Exception {
		for (String tool : TOOLS) {
			Set<Frame> before = new HashSet<Frame>(Arrays.asList(Frame.getFrames()));
			Class.forName("com.telreno.tools.mathtools." + tool + ".Launcher")
					.getMethod("main", String[].class).invoke(null, (Object) new String[0]);
			JFrame launcher = null;
			for (Frame f : Frame.getFrames())
				if (!before.contains(f) && f.isShowing())
					launcher = (JFrame) f;
			assertTrue(tool + " shows no window", launcher != null);
			final JFrame shown = launcher;
			// A frame with zero width or height would make this constructor throw.
			final BufferedImage image = new BufferedImage(shown.getWidth(), shown.getHeight(), BufferedImage.TYPE_INT_RGB);
			javax.swing.SwingUtilities.invokeAndWait(() -> shown.getContentPane().paint(image.getGraphics()));
			Set<Integer> colours = new HashSet<Integer>();
			// Sampling every third pixel in each direction is enough to count colours.
			for (int y = 0; y < image.getHeight(); y += 3)
				for (int x = 0; x < image.getWidth(); x += 3)
					colours.add(image.getRGB(x, y));
			assertTrue(tool + " draws nothing", colours.size() > 5);
			assertTrue(tool + " has no controls", shown.getContentPane().getComponentCount() > 0);
			javax.swing.SwingUtilities.invokeAndWait(() -> shown.dispose());
		}
	}
}
