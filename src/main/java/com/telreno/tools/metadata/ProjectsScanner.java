package com.telreno.tools.metadata;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads a projects list:
 * <pre>
 * &lt;Projects&gt;
 *   &lt;Project Name=".." Description=".." Title=".."&gt;
 *     &lt;JavaTool Title=".." JavaFrameClass=".." [Preview=".."]&gt;
 *       &lt;Property Type=".." Name=".." Value=".." /&gt; ...
 *     &lt;/JavaTool&gt; ...
 *   &lt;/Project&gt; ...
 * &lt;/Projects&gt;
 * </pre>
 * The path is a file if one exists there, otherwise a class-path resource. Any failure is printed
 * and leaves the projects read so far (possibly none).
 */
public class ProjectsScanner {
  private Vector projects = new Vector();

  public ProjectsScanner(String path) {
    InputStream in = null;
    try {
      File f = new File(path);
      if (f.isFile()) {
        in = new FileInputStream(f);
      } else {
        in = ClassLoader.getSystemResourceAsStream(path);
      }
      if (in == null) {
        System.err.println("Couldn't find projects list " + path);
        return;
      }
      DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
      Element root = builder.parse(in).getDocumentElement();
      readProjects(root);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    finally {
      if (in != null) {
        try {
          in.close();
        }
        catch (Exception e) {
        }
      }
    }
  }

  /**
   * The Project objects in file order.
   */
  public Vector getProjects() {
    return projects;
  }

  private void readProjects(Element root) {
    NodeList nodes = root.getElementsByTagName("Project");
    for (int i = 0; i < nodes.getLength(); i++) {
      Element projectElement = (Element)nodes.item(i);
      Project project = new Project();
      for (Node n = projectElement.getFirstChild(); n != null; n = n.getNextSibling()) {
        if (n instanceof Element && "JavaTool".equals(n.getNodeName())) {
          Tool tool = readTool((Element)n);
          tool.setProject(project);
          project.addTool(tool);
        }
      }
      projects.addElement(project);
    }
  }

  private Tool readTool(Element e) {
    Tool tool = new Tool();
    tool.setJavaFrameClass(e.getAttribute("JavaFrameClass"));
    tool.setTitle(e.getAttribute("Title"));
    if (e.hasAttribute("Preview")) {
      tool.setPreview(e.getAttribute("Preview"));
    }
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n instanceof Element && "Property".equals(n.getNodeName())) {
        Element p = (Element)n;
        tool.addProperty(new Property(Integer.parseInt(p.getAttribute("Type").trim()),
                                      p.getAttribute("Name"), p.getAttribute("Value")));
      }
    }
    return tool;
  }

}
