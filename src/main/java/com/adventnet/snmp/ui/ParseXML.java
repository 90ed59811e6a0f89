/*
 * Reads a device package XML file and collects its OID entries as Monitors objects. parse() takes
 * the device type from the first CustomDevicePackage element, the system OIDs from the first
 * SysOIDs element, the SNMP graphs under the first GRAPHDETAILS element, and every attribute of
 * each OTHEROID under a graph. It returns a two-slot array holding the graph OID list and the
 * other-OID list; the system OIDs and device name are read from the public fields instead.
 */
package com.adventnet.snmp.ui;

import java.io.File;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ParseXML {
	/**
	 * The lists are filled by parse() and never cleared, so a second call on the same instance
	 * appends to the entries already collected.
	 */
	public Vector oidDetails=new Vector() , otherOids = new Vector() ,sysOids = new Vector();
	public String deviceName ;
	File fXmlFile ;
	/**
	 * Shared result array returned by parse(); slot 0 holds oidDetails and slot 1 holds otherOids.
	 */
	Object [] values = new Object[2];
	public ParseXML(File file){
		this.fXmlFile = file ;
	}
	public Object [] parse(){
		try{
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// Turning off external general and parameter entities and entity expansion keeps the
			// parser from pulling in content that the file only references.
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbFactory.setExpandEntityReferences(false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(fXmlFile);
			// With no document both lists are returned as they stand, which is empty on a first
			// call.
			if(doc == null) {
				values[0] = oidDetails ;
				values[1] = otherOids ;
				return values ;
			}
			doc.getDocumentElement().normalize();
			NodeList cdpNodeList = doc.getElementsByTagName("CustomDevicePackage");
			Element cdpElement = (Element) cdpNodeList.item(0);
			
			// The device type is read from the first CustomDevicePackage element in the document.
			NodeList nList = cdpNodeList;
			// If there is no CustomDevicePackage element, deviceName stays null.
			if(nList!=null && nList.getLength()>0){
				Element element = (Element) nList.item(0);
				deviceName = element.getAttribute("deviceType");
			}
			NodeList sysOidList = doc.getElementsByTagName("SysOIDs");	
			int sc = 0;
			// Only the first SysOIDs element is read; each SysOID's oid attribute becomes a
			// Monitors whose name and value are both that OID.
			if(sysOidList!=null && sysOidList.getLength()>0){
				Element sysOidEle = (Element) sysOidList.item(0);
				NodeList sysOidNodeList = sysOidEle.getElementsByTagName("SysOID");
				sc = sysOidNodeList.getLength();
				for(int i = 0 ; i < sc ; i++){
					Element sysOidDetailsEle = (Element) sysOidNodeList.item(i);
					String value = sysOidDetailsEle.getAttribute("oid");
					Monitors monitors = new Monitors(value);
					monitors.oidValue = value;
					sysOids.add(monitors);
				}
			}
			NodeList graphDetails = doc.getElementsByTagName("GRAPHDETAILS");
			NodeList graphList = null ;
			int gc = 0;
			if(graphDetails!=null && graphDetails.getLength()>0)
			{
				Element gElement = (Element) graphDetails.item(0);
				 graphList = gElement.getElementsByTagName("Graph");
				
			}
			if(graphList!=null)
				gc =  graphList.getLength();
			for(int i = 0 ; i < gc ; i++)
			{		
				Element graphs = (Element)graphList.item(i);
				// Only graphs whose protocol attribute is exactly "SNMP" add an entry to
				// oidDetails, with the display name as both constructor argument and oidName.
				if(graphs != null && graphs.getAttribute("protocol").equals("SNMP")){
				
					String graphName = graphs.getAttribute("graphName");
					String oidName = graphs.getAttribute("displayName");
					String oid = graphs.getAttribute("oid");
					String description = graphs.getAttribute("description");
					Monitors monitors  = new Monitors(oidName) ;
					monitors.graphName = graphName;
					monitors.oidValue = oid;
					monitors.description = description;
					monitors.oidName = oidName;
					oidDetails.add(monitors);		
				}		
				// Other OIDs are gathered from every graph, whatever its protocol.
				NodeList otherOid = graphs.getElementsByTagName("OTHEROIDS");
				if(otherOid!=null && otherOid.getLength()>0){
					Element otherOids2 = (Element) otherOid.item(0);
					NodeList otherOids1 = otherOids2.getElementsByTagName("OTHEROID");
					if(otherOids1!=null){
						int len = otherOids1.getLength();
						for(int j = 0 ; j < len; j++){
							Node item = otherOids1.item(j);
							// Non-element nodes in the list are skipped before the cast.
							if(item.getNodeType() == Node.ELEMENT_NODE){
								Element otherOidElement = (Element) item;
								NamedNodeMap attributes = otherOidElement.getAttributes();
								// Each attribute becomes its own entry named after the attribute:
								// an OTHEROID element with attributes a="1" and b="2" adds two
								// Monitors, a with value 1 and b with value 2.
								for(int k = 0 ; k < attributes.getLength() ;k++){
									Node item2 = attributes.item(k);
									Monitors monitors  = new Monitors(item2.getNodeName()) ;
									monitors.oidValue = item2.getNodeValue();
									otherOids.add(monitors);
								}
							}
						}
					}
				}
			}
			
			values[0] = oidDetails ;
			values[1] = otherOids ;
		}catch (Exception e) {
			System.err.println("error in parse xml  "+e.getMessage());
			e.printStackTrace();
		}	
		return values ;
	}
	 /**
	  * Returns the node value of the first child of the first descendant named sTag, which for a
	  * plain text element is its text.
	  */
	 private static String getTagValue(String sTag, Element eElement) {
	      NodeList nlList = eElement.getElementsByTagName(sTag).item(0).getChildNodes();
	              Node nValue = nlList.item(0);
	              return nValue.getNodeValue();
	   }

	
}
