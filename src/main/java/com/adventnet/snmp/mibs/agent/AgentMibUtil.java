package com.adventnet.snmp.mibs.agent;

import com.adventnet.snmp.mibs.AgentMibNode;
import com.adventnet.snmp.mibs.InstanceType;
import com.adventnet.snmp.mibs.LeafSyntax;
import com.adventnet.snmp.mibs.MibException;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpIpAddress;
import com.adventnet.snmp.snmp2.SnmpNetworkAddress;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpUnsignedInt;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.agent.AgentSnmpException;
import com.adventnet.utils.agent.utils;

import java.util.Enumeration;
import java.util.Vector;

/**
 * <code>AgentMibUtil</code> consists of some utilities required for dealing with MIB.
 *
 */


public class AgentMibUtil
{


	/**
	 * Encodes an Vector of SnmpVars to OID value(used internally for encoding nodes)
	 *
 	 * @param vec_snmpvar Vector of SnmpVars that are to be encoded
 	 * @param vec_MibNode Vector of the instance's preceeding nodes(used internally)
	 * @return int[] containing the encoded value of the Vector of SnmpVars
	 * @exception NumberFormatException
	 */
	public static int[] encodeInstanceString(Vector vec_snmpvar,Vector vec_MibNode) throws NumberFormatException
	{
		int[] subIdTemp = new int[127]; // initial buffer for sub-ids, grown as needed
		int i=0;
		// An empty value list gives null, not an empty array.
		if(vec_snmpvar.isEmpty())
		{
			return null;
		}
		StringBuffer encodedInstanceOID=new StringBuffer("");
	
		int node_index_count=0;
		Enumeration e=vec_snmpvar.elements();
		while(e.hasMoreElements())
		{
	
			// vec_MibNode is read in step with vec_snmpvar, so it needs at least as many entries,
			// or elementAt throws. A null entry only logs a warning and writes the value with no
			// length prefix.
			MibNode node_obj=(MibNode)vec_MibNode.elementAt(node_index_count);
			SnmpVar snmpvar=(SnmpVar)e.nextElement();
			subIdTemp = ensureCapacity(subIdTemp, i + 1);
			if(snmpvar instanceof SnmpUnsignedInt)
			{
				long val=((SnmpUnsignedInt)snmpvar).longValue();
				subIdTemp[i++] =(int)val;
			}
			else if(snmpvar instanceof SnmpInt)
			{
				int val=((SnmpInt)snmpvar).intValue();
				subIdTemp[i++] =val;
	
			}
			else if(snmpvar instanceof SnmpNetworkAddress)
			{
				 subIdTemp[i++] =1;
			}
			if(snmpvar instanceof SnmpString)
			{
	
				int varlength;
				byte[] byteVal=snmpvar.toBytes();
				varlength=byteVal.length;
				// This reserves room for the optional length prefix plus one sub-id per byte
				// before anything is written.
				subIdTemp = ensureCapacity(subIdTemp, i + varlength + 1);
				if(!(snmpvar instanceof SnmpIpAddress))
				{
					if(node_obj==null)
					{
						System.err.println("Can't find node for this String index in vector : "+node_index_count);
					}
					else if(node_obj.getSyntax().getType()!=SnmpAPI.STRING)
					{
						System.err.println("Node syntax not String type "+node_obj.getLabel());
					}
					else
					{
						boolean implied=node_obj.getLabel().startsWith("IMPLIED");
						// only variable-length, non-IMPLIED strings are prefixed by their length
						if( !((node_obj.getSyntax().getMin()==node_obj.getSyntax().getMax())&& ((node_obj.getSyntax().getMin()!=0) || (node_obj.getSyntax().getMax()!=0))) && !implied)
						{
							
							subIdTemp[i++] = varlength;
	
						}
					}
				}
				for(int l=0;l<byteVal.length;l++)
				{
					// The 0xff mask keeps byte values 128 to 255 positive, so byte -1 becomes
					// sub-id 255.
					subIdTemp[i]=(int)byteVal[l]&0xff;
					i++;
				}
			}
			else if(snmpvar instanceof SnmpOID)
			{
				int int_subid[]=(int[])((SnmpOID)snmpvar).toValue();
				subIdTemp = ensureCapacity(subIdTemp, i + int_subid.length + 1);
				if(node_obj==null)
				{
					System.err.println("Can't find node for this OID index in vector : "+node_index_count);
				}
				else if(node_obj.getSyntax().getType()!=SnmpAPI.OBJID)
				{
					System.err.println("Node syntax not OID type "+node_obj.getLabel());
				}
				else
				{
					if(!node_obj.getLabel().startsWith("IMPLIED"))
					{
						// A non-IMPLIED OID index is prefixed by its sub-id count, so 1.3.6
						// encodes as 3.1.3.6.
						subIdTemp[i++] = int_subid.length;
					}
				}
				for(int l=0;l<int_subid.length;l++)
				{
					subIdTemp[i]=int_subid[l];
					i++;
				}
			}
			node_index_count++;
		}
		int[] instance = new int[i];
		for(int j=0;j<i;j++)
		{
			instance[j]=subIdTemp[j];
		}
	
		return instance;
	}

	private static int[] ensureCapacity(int[] buf, int needed)
	{
		if(needed <= buf.length)
		{
			return buf;
		}
		// The buffer at least doubles, so it is resized a logarithmic number of times. With 127
		// slots, needing 130 gives 254 and needing 300 gives 300.
		int[] grown = new int[Math.max(needed, buf.length * 2)];
		System.arraycopy(buf, 0, grown, 0, buf.length);
		return grown;
	}
	
	/**
	 * Decodes an OID from sub-ids to a representation of the corresponding value it
	 * points to.
	 * It takes in the index portions of the OID to decode it.
	 * @param instance of type int[]
	 * @param syntax of type LeafSyntax
	 * @return returns the OID representation
	 */
	public static String decodeInstance(int instance[],LeafSyntax syntax)
	{
	    int start_index=0;
	    StringBuffer buffer=new StringBuffer();
	    switch(syntax.getType())
	    {
	        case SnmpAPI.INTEGER:
			 	if ( instance.length > 1 )
				{
				System.err.println("instance_oid not tallying with INTEGER syntax, Anyway returning "+instance[0]);
				}
				// With an empty instance the switch falls through to the final return null.
				if ( instance.length > 0 ) //For null instance
                                {
				return (Integer.toString(instance[0]));
				}
			break;
	
		case SnmpAPI.STRING:
			int len = 0;
			// The fixed-or-variable rule matches encodeInstanceString. A fixed string uses every
			// sub-id, and a variable one reads its length from the first sub-id, so 2.97.98 gives
			// "ab".
			if ( (syntax.getMin() == syntax.getMax()) && ((syntax.getMin()!=0) || (syntax.getMax()!=0)) )
			{
				len = instance.length;
			}
			else
			{
				if ( instance.length > 0 ) //For null instance
                                {
					len = instance[start_index];
					start_index++;
				}
				else
					break;
			}
			if ( start_index + len > instance.length )
			{
				System.err.println("oid not tallying with STRING syntax");
				break;
			}
			for(int i=start_index;i<start_index+len;i++)
			{
				// Each sub-id becomes one char, which reverses the 0xff byte mapping used when
				// encoding.
				char ch = (char)instance[i];
				buffer.append(String.valueOf(ch));
			}
			return buffer.toString();
		
		case SnmpAPI.OBJID: // OBJECT IDENTIFIER
			// This overload reads no length prefix and joins the whole array as dotted sub-ids.
			for(int i=0;i<instance.length;i++)
			{
				buffer.append(Long.toString(instance[i]));
				if(i<instance.length-1)
				{
					buffer.append(".");
				}
			}
		
			return buffer.toString();
		
		case SnmpAPI.IPADDRESS:
			if(instance.length!=4)			
			{
				System.err.println("oid not tallying with IPADDRESS syntax");
				break;
			}
			else
			{
				for(int i=0;i<instance.length;i++)
				{
					buffer.append(Integer.toString(instance[i]));
					if(i<3)
					{
						buffer.append(".");
					}
				}
				return buffer.toString();
			}
			
		case SnmpAPI.GAUGE:
		case SnmpAPI.TIMETICKS:
			if(instance.length!=1)
			{
				System.err.println("oid not tallying with TIMETICKS/GAUGE's syntax: "+utils.arrayToString(instance)+"\n");
				return null;
			}
			else
			{
				buffer.append(Long.toString(instance[0]));
				return buffer.toString();
			}
		case SnmpAPI.OPAQUE:
			for(int i=start_index; i < instance.length; i++)
			{
				char ch = (char)instance[i];
				buffer.append(String.valueOf(ch));
			}
			return buffer.toString();
			
		default:
			System.err.println("Unknown syntax encountered");
	        }
		return null;
	}
	
	
	/**
	 * Decodes an OID from sub-ids to a representation of the corresponding value it
	 * points to.
	 * It takes in the index portions of the OID to decode it.
	 * @param instance_oid The OID of the instance(sub id's)
	 * @param instance_nodes Vector of MibNodes contained in the
	   instance, which need strict Implied attribute etc.
	 * @return returns the OID representation
	 */
	public static Vector decodeInstance(int[] instance_oid , Vector instance_nodes) throws Exception
	{
		int decoder_id_offset = 0;
		Vector vec_value = new Vector();
		Enumeration nodes = instance_nodes.elements();
		while(nodes.hasMoreElements())
		{
			// Once every sub-id is consumed, the values decoded so far are returned, so a short
			// OID yields a partial vector rather than an error.
			if(decoder_id_offset == instance_oid.length)
			{
				return vec_value;
			}
			MibNode node_obj = (MibNode)nodes.nextElement();
			if ( node_obj == null )
			{
				throw new Exception("Null node encountered when decoding : ");
			}
			LeafSyntax syntax = node_obj.getSyntax();
			if ( syntax == null )
			{
				throw new Exception("No Syntax for Node : " + node_obj.getLabel());
			}
			StringBuffer buffer=new StringBuffer();
			switch(syntax.getType())
			{
				case SnmpAPI.INTEGER:
					if ( decoder_id_offset > instance_oid.length - 1 )
					{
						return vec_value;
					}
					vec_value.addElement(Integer.toString(instance_oid[decoder_id_offset++]));
					continue;
				case SnmpAPI.STRING:
					boolean implied = false;
					int len = 0;
					String node_label = node_obj.getLabel();
					implied = node_label.startsWith("IMPLIED");
					if ( (syntax.getMin() == syntax.getMax()) && ((syntax.getMin()!=0) || (syntax.getMax()!=0)) || implied )
					{
						if ( !implied )
						{
							// A fixed-length string's length comes from getSize(), not from the
							// OID.
							len = syntax.getSize();
						}
						else
						{
							// An IMPLIED string has no length prefix and takes all remaining
							// sub-ids, so it only decodes correctly as the last index.
							len = instance_oid.length - decoder_id_offset;
						}
					}
					else
					{
						len = instance_oid[decoder_id_offset++];
					}
					if ( decoder_id_offset + len > instance_oid.length )
					{
						throw new Exception("Error in string encoding");
					}
					for(int i=0;i<len;i++)
					{
						char ch = (char)instance_oid[decoder_id_offset++];
						buffer.append(String.valueOf(ch));
					}
					vec_value.addElement(buffer.toString());
					continue;
				case SnmpAPI.OBJID: // OBJECT IDENTIFIER
					if(node_obj.getLabel().startsWith("IMPLIED"))
					{
						len = instance_oid.length - decoder_id_offset;
					}
					else
					{
						len = instance_oid[decoder_id_offset];
						decoder_id_offset++;
					}
					if ( decoder_id_offset + len > instance_oid.length )
					{
						throw new Exception("Error in OID encoding");
					}
					for(int i=0;i<len;i++)
					{
						buffer.append(Long.toString(instance_oid[decoder_id_offset++]));
						if(i<len-1)
						{
							buffer.append(".");
						}
					}
					vec_value.addElement(buffer.toString());
					continue;
				case SnmpAPI.IPADDRESS:
					// One to three remaining sub-ids is a malformed address and throws. None
					// remaining ends decoding, as with the other types.
					if(instance_oid.length - decoder_id_offset <4 && instance_oid.length - decoder_id_offset > 0)			
					{
						throw new Exception("oid not tallying with IPADDRESS syntax");
					}
					else if(instance_oid.length -decoder_id_offset < 4 )
					{
							return vec_value;
					}
					else
					{
						for(int i=0;i<4;i++)
						{
							buffer.append(Integer.toString(instance_oid[decoder_id_offset++]));
							if(i<3)
							{
								buffer.append(".");
							}
						}
						vec_value.addElement(buffer.toString());
						continue;
					}
					
				case SnmpAPI.GAUGE:
				case SnmpAPI.TIMETICKS:
					if(instance_oid.length - decoder_id_offset <1)
					{
						System.err.println("oid not tallying with TIMETICKS/GAUGE's syntax: "+utils.arrayToString(instance_oid)+"\n");
						return vec_value;
					}
					else
					{
						buffer.append(Long.toString(instance_oid[decoder_id_offset++]));
						vec_value.addElement(buffer.toString());
						continue;
					}
				default:
					// An unknown syntax consumes no sub-ids, so the next node starts decoding at
					// the same offset.
					System.err.println("Unknown syntax encountered");
			}
		}
		
		return vec_value;
	
	
	}

    /**
    *Retrieve next sub-tree leaf node in lexicographical order.
    *@param node The MibNode for which next sub-tree leaf node is to be retrieved.
    *@return Mibnode that is sub-tree leaf node in the lexicographical order in the Mib tree,
    *or null if there is no next leaf node or it is not in the sub-tree of the node's parent.
    */

    public static MibNode getNextSubTreeLeafNode(MibNode node)
    {
        MibNode root = null;
        MibNode searchNode = null;

        if(!node.isScalar() && !node.isTableColumn())
        {
            searchNode=node;
        }

        root = node.getParent();
        MibNode nextNode = node.getNextLeafNode();

        if(nextNode == null)
        {
            return null;
        }

        // The next leaf is only accepted under the parent's OID, so the walk never leaves the
        // parent's subtree. The node must have a parent.
        boolean inSubTree = utils.isInSubTree(root.getOID(), nextNode.getOID());

        if(inSubTree)
        {
            return nextNode;
        }
        else
        {
            return null;
        }


    }

    /**
    *Retrieve the MibNode, which is leaf in the sub-tree to which the given MibNode belongs.
    * Leaf nodes are either SCALAR, instances of TableColumn.
    *@param searchNode The MibNode for which leaf sub-tree is to be retrieved.
    *@return MibNode , first sub-tree leaf node in lexicographical order.
    * null if the node is null or no leaf node is found in its sub-tree.
    */
    public static MibNode getSubTreeLeafNode(MibNode searchNode)
    {

        if(searchNode == null)
        {
            return null;
        }

        if(searchNode.isScalar() || searchNode.isTableColumn())
        {
            return searchNode;
        }
        else
        {
            MibNode nextNode = searchNode.getNextLeafNode();

            if(nextNode == null)
            {
                return null;
            }

            // Here the bound is the search node's own OID, not its parent's.
            boolean inSubTree = utils.isInSubTree(searchNode.getOID(), nextNode.getOID());

            if(inSubTree)
            {
                return nextNode;
            }
            else
            {
                return null;
            }
        }
    }




    /**
    *
    * See whether the given instance is the last insatnce in the instances of the node.
    *@param node The AgentMibNode for which instances are checked.
    *@param instance OID of the instance in int[].
    * returns true if it is last instance.
    */

    boolean isLastInstance(AgentMibNode node, int []instance)
    {
        MibNode anode = node.getMibNode();
        if(node.instances.size() < 1)
        {
            return true;
        }

        // lastElement throws on an empty vector, so the node needs at least one instance to reach
        // this point.
        InstanceType lastinst  = (InstanceType)node.instances.lastElement();
        int []instanceoid = lastinst.getInstanceOID();

        InstanceType inst = (InstanceType)node.instances.firstElement();
        int []firstinstanceoid = inst.getInstanceOID();

        int [] nodeoid = anode.getOID();

        // This builds the full OID of the last instance, node OID followed by instance sub-ids, to
        // compare against the given instance.
        int [] lastinstanceoid = new int [nodeoid.length+instanceoid.length];
        for (int i=0;i<nodeoid.length;i++)
            lastinstanceoid[i] = nodeoid[i];
        for (int i=nodeoid.length;i<nodeoid.length+instanceoid.length;i++)
            lastinstanceoid[i] = instanceoid[i-nodeoid.length];

        return utils.OIDequals(instance,lastinstanceoid);
    }


    void checkNodeError(MibNode node,SnmpVarBind varbind, int version)
            throws MibException,
            AgentSnmpException
            {
        AgentSnmpException e = null;
        // Checks run in order: missing node, non-leaf node, OID with no instance part, then no
        // read access. Only the first failure is thrown. A node passing all checks returns
        // normally.
        if(checkValidVersion(version)==true)
        {
            if(node == null)
            {
                if(version == SnmpAPI.SNMP_VERSION_1)
                {
                    e = new AgentSnmpException("Node "+varbind.getObjectID().toString()+" not found",SnmpAPI.SNMP_ERR_NOSUCHNAME);
                    throw e;
                }
                else if(version == SnmpAPI.SNMP_VERSION_2C)
                {
                    e = new AgentSnmpException("Node "+varbind.getObjectID().toString()+" not found",SnmpAPI.SNMP_ERR_NOERROR,SnmpAPI.NOSUCHOBJECTEXP);
                    throw e;
                }
            }
            else if(node.getSyntax() == null)
            {
                if(version == SnmpAPI.SNMP_VERSION_1)
                {
                    e = new AgentSnmpException("Node "+node+" is not a leaf node",SnmpAPI.SNMP_ERR_NOSUCHNAME);
                    throw e;
                }
                else if(version == SnmpAPI.SNMP_VERSION_2C)
                {
                    e = new AgentSnmpException("Node "+node+" is not a leaf node",SnmpAPI.SNMP_ERR_NOERROR,SnmpAPI.NOSUCHINSTANCEEXP);
                    throw e;
                }
            }
            else if(node.getOID().length >= ((int [])varbind.getObjectID().toValue()).length)
            {
                if(version == SnmpAPI.SNMP_VERSION_1)
                {
                    e = new AgentSnmpException("Node "+varbind.getObjectID().toString()+" has some problems",SnmpAPI.SNMP_ERR_NOSUCHNAME);
                    throw e;
                }
                else if(version == SnmpAPI.SNMP_VERSION_2C)
                {
                    e = new AgentSnmpException("Node "+varbind.getObjectID().toString()+" has some problems",SnmpAPI.SNMP_ERR_NOERROR,SnmpAPI.NOSUCHOBJECTEXP);
                    throw e;
                }
            }
            else if(node.getAccess() == SnmpAPI.NOACCESS || node.getAccess() == SnmpAPI.WONLY)
            {
                if(version == SnmpAPI.SNMP_VERSION_1)
                {
                    e = new AgentSnmpException("No read-access for node: "+node,SnmpAPI.SNMP_ERR_GENERR);
                    throw e;
                }
                else if(version == SnmpAPI.SNMP_VERSION_2C)
                {
                    e = new AgentSnmpException("No read-access for node: "+node,SnmpAPI.SNMP_ERR_NOACCESS);
                    throw e;
                }
            }
        }
            }

            /**
             * Checks whether the version number specified is valid.
             * @param versionNumber The version Number which specifies whether it is SNMP_V1 (0) or SNMP_V2 (1).
             * @return boolean value
             * @exception MibException
             */
    static boolean checkValidVersion(int versionNumber)
            throws MibException
            {
        // Only SNMPv1 and SNMPv2c are accepted, so any other version throws here before
        // checkError reports anything.
        if(versionNumber != SnmpAPI.SNMP_VERSION_1 && versionNumber != SnmpAPI.SNMP_VERSION_2C)
        {
            throw new MibException("Invalid version number");
        }
        return true;
            }

}
