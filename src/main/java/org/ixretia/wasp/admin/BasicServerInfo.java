package org.ixretia.wasp.admin;

/**
 * This class defines a basic server information .
*/
public class BasicServerInfo {

  /**
   * WASP version.
   */  
  public String version;

  /**
   * Remote debug state.
   */  
  public boolean remoteDebug;

  /**
   * Port for remote debug connections.
   */  
  public int remoteDebugPort;

  /**
   * Admin console state.
   */  
  public boolean adminConsole;

  /**
   * Admin console port.
   */  
  public int adminConsolePort;

  /**
   * The location of WASP admin console.
   */  
  public String adminConsoleURI;

  /**
   * Returns a string representation the BasicServerInfo object.
   * Default indentation is two.
   *
   * @return string representation
   */  
  public String toString() {
    // Starts at column zero and indents each child element by two spaces.
    return toString(0, 2);
  }

  /**
   * Builds an XML-like fragment: firstIndent spaces before the open and close tags, and
   * firstIndent plus indent spaces before each child. For example, (1, 2) puts one space before
   * <serverInfo> and three before <version>.
   */
  public String toString(int firstIndent, int indent) {
    //stores the actual indentation to be added to the respresentation.
    String IND = "";

    // IND holds one nesting step. It is empty when indent is zero or negative.
    for (int k = 0; k < indent; k++) {
      IND += " ";
    }

    String actInd = "";

    for (int k = 0; k < firstIndent; k++) {
      actInd += " ";
    }

    String str = actInd + "<serverInfo>\n";

    //Adds indentation to the string representation
    actInd = actInd + IND;

    str += actInd +
      "<version>" + version + "</version>\n";

    str += actInd +
      "<remoteDebug>" + remoteDebug + "</remoteDebug>\n";

    str += actInd +
      "<remoteDebugPort>" + remoteDebugPort +
      "</remoteDebugPort>\n";

    str += actInd +
      "<adminConsole>" + adminConsole +
      "</adminConsole>\n";

    str += actInd +
      "<adminConsolePort>" + adminConsolePort +
      "</adminConsolePort>\n";

    // The URI element is written only when it is set. Every other field is always written, even
    // when version is null.
    if (adminConsoleURI != null) {
      str += actInd +
        "<adminConsoleURI>" +
        adminConsoleURI + "</adminConsoleURI>\n";
    }

    //Removes indentation
    actInd = actInd.substring(0, actInd.lastIndexOf(IND));

    // The closing tag goes back to the opening tag's indentation.
    str += actInd + "</serverInfo>\n";

    return str;
  }
}
