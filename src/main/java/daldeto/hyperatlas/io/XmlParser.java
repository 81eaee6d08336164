/*
 * Loads an XML file into a DOM document once, in the constructor, and answers text lookups on it
 * by tag name at one, two or three nesting levels. A parse failure is only printed, which leaves
 * the document null, so every later call fails. Each getValue returns the value of the first child
 * of the matched element, or an empty string when that element has no children. A missing tag is
 * reported as a plain Exception naming the path.
 */
package daldeto.hyperatlas.io;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlParser 
{
	private Document document;
		 
    public XmlParser(String absoluteFilePath) 
    {
        try {
        	DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        	// do not resolve external entities or DTDs
        	factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        	factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        	factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        	factory.setExpandEntityReferences(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            // parse(String) takes a URI, so the path is read as one.
            this.document = builder.parse(absoluteFilePath);
        } catch (Exception e) {
        	System.out.println("The XML parser encountered a problem while reading XML file. Message is: \"" + e.getMessage() +"\"");
        }
    }
    
    /**
     * The new element is appended inside the root element.
     */
    protected void addNode(String tagName, String value) {
        // The value becomes the element's single text child.
        Node node = this.document.createElement(tagName);
        Node childNode = this.document.createTextNode(value);
        node.appendChild(childNode);
        this.document.getDocumentElement().appendChild(node);
    }
    
    // Cette méthode ne détecte pas si le noeud existe ou non,
    // il y aura une exception remontée si jamais il y a un problème
    public String getValue(String nodePath) throws Exception {
    	NodeList nl = this.document.getElementsByTagName(nodePath);
    	// Only the first match in document order is used; with no match item returns null, and the
    	// dereference below is caught and rewrapped.
    	Node node = nl.item(0);
    	try {
    		if(node.getChildNodes().getLength()==0)
    			return "";
    		else
    			return node.getChildNodes().item(0).getNodeValue(); 
    	}catch (Exception e){
    		throw new Exception("XML Parse Exception: tag <" + nodePath + "/> was not found.");
    	}
    }
    
    public String getValue(String parentNode, String nodePath) throws Exception {
    	Node node = null;
    	try{
    		NodeList nl = this.document.getElementsByTagName(parentNode).item(0).getChildNodes();
    		// The loop stops at the first direct child with the wanted name; deeper descendants
    		// are not searched.
    		for(int i = 0; i<nl.getLength() && node==null; i++) {
    			if(nl.item(i).getNodeName().equals(nodePath))
    				node = nl.item(i);
    		}
    	} catch (Exception e) {
    		throw new Exception("XML Parse Exception: tag <" + parentNode + "/> was not found.");
    	}
    	// A missing parent ends in the catch above, while a present parent without the child ends
    	// here, so the two messages tell the cases apart.
    	if(node==null)
    		throw new Exception("XML Parse Exception: tag <" + parentNode +"><" + nodePath + "/></" + parentNode +"> was not found.");
    	if(node.getChildNodes().getLength()==0)
			return "";
		else
			return node.getChildNodes().item(0).getNodeValue();
    }
    
    public String getValue(String gdParentNode, String parentNode, String nodePath) throws Exception {
    	Node node = null;
    	try{
    		// The search looks only among the direct children of the first parentNode element
    		// among the direct children of the first gdParentNode element.
    		NodeList nl = this.document.getElementsByTagName(gdParentNode).item(0).getChildNodes();
    		Node parent = null;
    		for(int i = 0; i<nl.getLength() && parent == null; i++) {
    			if(nl.item(i).getNodeName().equals(parentNode))
    				parent = nl.item(i);
    		}
    		// If no parentNode child was found, parent is null here and the failure is reported
    		// under the gdParentNode path.
    		nl = parent.getChildNodes();
    		for(int i = 0; i<nl.getLength() && node == null; i++) {
    			if(nl.item(i).getNodeName().equals(nodePath))
    				node = nl.item(i);
    		}
    	} catch (Exception e) {
    		throw new Exception("XML Parse Exception: tag <" + gdParentNode + "><" + parentNode + "/></" + gdParentNode + "> was not found.");
    	}
    	if(node==null)
    		throw new Exception("XML Parse Exception: tag <" + gdParentNode + "><" + parentNode + "><" + nodePath + "/></" + parentNode + "></" + gdParentNode +"> was not found.");
    	if(node.getChildNodes().getLength()==0)
			return "";
		else
			return node.getChildNodes().item(0).getNodeValue();
    }
}
