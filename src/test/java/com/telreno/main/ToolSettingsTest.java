package com.telreno.main;

import static org.junit.Assert.assertEquals;

import com.telreno.tools.metadata.Project;
import com.telreno.tools.metadata.ProjectsScanner;
import com.telreno.tools.metadata.Property;
import com.telreno.tools.metadata.Tool;

import java.lang.reflect.Method;
import java.util.Iterator;

import org.junit.Test;

/**
 * The Property entries of projects.xml: each names a public get/set pair of its type on the tool's
 * MathFrame, and its Value is what the tool shows at its start, so applying it changes nothing.
 */
public class ToolSettingsTest {

	static final Class[] TYPES = {int.class, double.class, boolean.class, String.class};

	@Test
	public void propertiesArePairsWithTheStartValues() throws Exception {
		Gui.edt(() -> {
			try {
				ProjectsScanner scanner = new ProjectsScanner("com/telreno/tools/metadata/projects.xml");
				for (Iterator i = ((Project) scanner.getProjects().get(0)).getTools().iterator(); i.hasNext();) {
					Tool tool = (Tool) i.next();
					if (tool.getProperties().isEmpty())
						continue;
					Object frame = Class.forName(tool.getJavaFrameClass()).getConstructor().newInstance();
					for (Object o : tool.getProperties()) {
						Property p = (Property) o;
						String name = tool.getTitle() + " " + p.getName();
						Class type = TYPES[p.getType()];
						frame.getClass().getMethod("set" + p.getName(), type);
						Method get = frame.getClass().getMethod("get" + p.getName());
						assertEquals(name, type, get.getReturnType());
						Object start = new Property(p.getType(), p.getName(), String.valueOf(get.invoke(frame))).getValue();
						if (p.getType() == 1)
							assertEquals(name, (Double) p.getValue(), (Double) start, 1e-9);
						else
							assertEquals(name, p.getValue(), start);
					}
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}
}
