/*
 * Records the failure of one varbind: an error status, an error value and an error index that is
 * -1 until set. They are filled from explicit bytes or from an AgentSnmpException.
 */
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpNull;
import com.adventnet.snmp.snmp2.SnmpVarBind;

public  class VarBindAndFailure {
	private byte errstat= 0;
	private int version = 0;
	SnmpVarBind varbind = null;

	public void setErrstat(byte errstat){
		this.errstat = errstat;
	}
	
	public byte getErrstat(){
		return errstat;
	}

	private byte errvalue = 0; 
	
	public byte getErrvalue(){
		return errvalue;
	}
	public void setErrvalue( byte errvalue){
		this.errvalue = errvalue;
	}
	private int errindex = -1;
	
	public void setErrindex(int index){
		this.errindex = index;
	}
	
	public int getErrindex(){
		return errindex;
	}

	public VarBindAndFailure(int errindex, byte errstat, byte errvalue){
		setErrindex(errindex);
		this.errstat = errstat;
		this.errvalue = errvalue;
	}

	public VarBindAndFailure(AgentSnmpException e, int errindex){
		setErrindex(errindex);
		this.errstat = e.getErrstat();
		this.errvalue = e.getErrvalue();
	}
	
	VarBindAndFailure(){

	}
			
	/**
	 * Replaces the varbind's value with an SnmpNull carrying errvalue, but only when errorIndex is
	 * nonzero and errvalue is nonzero.
	 */
	void fillVarBindIndex(SnmpVarBind toLeafNode, int errorIndex){
		if(errorIndex == 0)
			return;
		if(errvalue != 0)
		{
			toLeafNode.setVariable(new SnmpNull(errvalue));
		}
	}

}
