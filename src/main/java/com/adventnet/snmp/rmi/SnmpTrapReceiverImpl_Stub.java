/*
 * Client-side RMI proxy for a remote SnmpTrapReceiver: each interface method forwards its
 * arguments through the RemoteRef field ref, inherited from RemoteStub, and returns the server's
 * reply. A static initializer decides once, by reflection, which call path every method takes.
 * When RemoteRef has invoke(Remote, Method, Object[], long), a method passes its cached Method
 * handle, its boxed arguments and a per-method hash. Otherwise it opens a RemoteCall by its index
 * in the operations table, writes its arguments, invokes, reads the reply and calls done. All
 * methods share one exception policy, and the table order, each method's index and the server's
 * dispatch must stay aligned.
 */
package com.adventnet.snmp.rmi;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Instances hold no state of their own beyond the inherited ref. The call-path flag, the Method
 * handles and the Class caches are all static and are fixed when the class is initialized, so
 * every instance of this stub in the JVM takes the same path.
 */
public final class SnmpTrapReceiverImpl_Stub extends RemoteStub implements SnmpTrapReceiver, Remote {
   /**
    * Read only by the operations-table path: each method passes its position in this array to
    * newCall, so the position is what identifies the method on the wire. For example,
    * getSecurityTable passes 14, and entry 14 is its signature. Entries run in ASCII order of
    * method name, which is why getcontextID sits at 16 after getSnmpVersion at 15, and
    * setcontextID is last at 36. Inserting an entry shifts every later index, so every literal
    * index in the methods below would have to move with it.
    */
   private static final Operation[] operations = {
      new Operation("void addTrapListener(com.adventnet.snmp.rmi.TrapListener)"),
      new Operation("void cleanup()"),
      new Operation("void createUserEntry(byte[], byte)"),
      new Operation("java.lang.String getAuthPassword()"),
      new Operation("int getAuthProtocol()"),
      new Operation("java.lang.String getCommunity()"),
      new Operation("java.lang.String getContextName()"),
      new Operation("java.lang.String getLocalAddresses()[]"),
      new Operation("java.lang.String getMibModules()"),
      new Operation("com.adventnet.snmp.rmi.MibOperations getMibOperations()"),
      new Operation("int getPort()"),
      new Operation("java.lang.String getPrincipal()"),
      new Operation("java.lang.String getPrivPassword()"),
      new Operation("int getSecurityModel()"),
      new Operation("java.lang.Object getSecurityTable(int)"),
      new Operation("int getSnmpVersion()"),
      new Operation("java.lang.String getcontextID()"),
      new Operation("void initSecurityProvider()"),
      new Operation("boolean isSupportedSecurityModel(int)"),
      new Operation("void loadMibs(java.lang.String)"),
      new Operation("void releaseResources()"),
      new Operation("void removeTrapListener(com.adventnet.snmp.rmi.TrapListener)"),
      new Operation("void setAuthPassword(java.lang.String)"),
      new Operation("void setAuthProtocol(int)"),
      new Operation("void setCommunity(java.lang.String)"),
      new Operation("void setContextID(byte[])"),
      new Operation("void setContextName(java.lang.String)"),
      new Operation("void setDebug(boolean)"),
      new Operation("void setLocalAddresses(java.lang.String[])"),
      new Operation("void setMibModules(java.lang.String)"),
      new Operation("void setPort(int)"),
      new Operation("void setPortWithExceptionMsg(int)"),
      new Operation("void setPrincipal(java.lang.String)"),
      new Operation("void setPrivPassword(java.lang.String)"),
      new Operation("void setSecurityModel(int)"),
      new Operation("void setSnmpVersion(int)"),
      new Operation("void setcontextID(byte[])")
   };

   private static final long interfaceHash = 8475722804767161924L;

   /**
    * Pins the serialized form's version number. A stub crosses JVMs by serialization, so a
    * receiving side that declares a different number for this class rejects the stream.
    */
   private static final long serialVersionUID = 2L;

   /**
    * Written only by the static initializer and read at the top of every method to choose its call
    * path. Its default is false, so any failure in the probe leaves the operations-table path in
    * force.
    */
   private static boolean useNewInvoke;

   /**
    * The 37 handles below are read only when useNewInvoke is true, and each numeric suffix equals
    * the method's index in operations. The static initializer fills them in order; any it has not
    * reached when a lookup fails stay null.
    */
   private static java.lang.reflect.Method $method_addTrapListener_0;

   private static java.lang.reflect.Method $method_cleanup_1;

   private static java.lang.reflect.Method $method_createUserEntry_2;

   private static java.lang.reflect.Method $method_getAuthPassword_3;

   private static java.lang.reflect.Method $method_getAuthProtocol_4;

   private static java.lang.reflect.Method $method_getCommunity_5;

   private static java.lang.reflect.Method $method_getContextName_6;

   private static java.lang.reflect.Method $method_getLocalAddresses_7;

   private static java.lang.reflect.Method $method_getMibModules_8;

   private static java.lang.reflect.Method $method_getMibOperations_9;

   private static java.lang.reflect.Method $method_getPort_10;

   private static java.lang.reflect.Method $method_getPrincipal_11;

   private static java.lang.reflect.Method $method_getPrivPassword_12;

   private static java.lang.reflect.Method $method_getSecurityModel_13;

   private static java.lang.reflect.Method $method_getSecurityTable_14;

   private static java.lang.reflect.Method $method_getSnmpVersion_15;

   private static java.lang.reflect.Method $method_getcontextID_16;

   private static java.lang.reflect.Method $method_initSecurityProvider_17;

   private static java.lang.reflect.Method $method_isSupportedSecurityModel_18;

   private static java.lang.reflect.Method $method_loadMibs_19;

   private static java.lang.reflect.Method $method_releaseResources_20;

   private static java.lang.reflect.Method $method_removeTrapListener_21;

   private static java.lang.reflect.Method $method_setAuthPassword_22;

   private static java.lang.reflect.Method $method_setAuthProtocol_23;

   private static java.lang.reflect.Method $method_setCommunity_24;

   private static java.lang.reflect.Method $method_setContextID_25;

   private static java.lang.reflect.Method $method_setContextName_26;

   private static java.lang.reflect.Method $method_setDebug_27;

   private static java.lang.reflect.Method $method_setLocalAddresses_28;

   private static java.lang.reflect.Method $method_setMibModules_29;

   private static java.lang.reflect.Method $method_setPort_30;

   private static java.lang.reflect.Method $method_setPortWithExceptionMsg_31;

   private static java.lang.reflect.Method $method_setPrincipal_32;

   private static java.lang.reflect.Method $method_setPrivPassword_33;

   private static java.lang.reflect.Method $method_setSecurityModel_34;

   private static java.lang.reflect.Method $method_setSnmpVersion_35;

   private static java.lang.reflect.Method $method_setcontextID_36;

   // Constructors
   public SnmpTrapReceiverImpl_Stub() {
      // RemoteStub's no-argument constructor leaves ref unset, so calls on such an instance have
      // nothing to dispatch through until a ref is present. Deserialization of a RemoteObject
      // restores ref from the stream.
      super();
   }

   public SnmpTrapReceiverImpl_Stub(RemoteRef ref) {
      // Normal construction: the given reference becomes ref, and every method below sends its
      // call through it.
      super(ref);
   }

   // Methods
   public void addTrapListener(TrapListener listener) throws RemoteException {
      try {
         // The same branch is taken on every call, because useNewInvoke never changes after class
         // initialization.
         if (useNewInvoke) {
            // The Method handle names the target, the listener travels in a one-element argument
            // array, and the long is the per-method hash that RemoteRef.invoke accepts to
            // represent the method. The call returns nothing, so its result is ignored.
            this.ref.invoke(this, $method_addTrapListener_0, new Object[]{listener}, -969272377089726599L);
         } else {
            // Index 0 selects addTrapListener's entry in operations. The long argument identifies
            // the interface as a whole rather than this one method.
            RemoteCall call = this.ref.newCall(this, operations, 0,
                  8475722804767161924L);
            try {
               ObjectOutput out = call.getOutputStream();
               // RMI serialization sends an exported remote object as its stub and any other
               // serializable object as a copy, so the listener's own type decides which of the
               // two the server receives.
               out.writeObject(listener);
            } catch (IOException e) {
               // MarshalException is itself a RemoteException, so the outer handler rethrows it
               // unchanged instead of wrapping it.
               throw new MarshalException("error marshalling arguments", e);
            }
            // invoke sends the call and blocks for the reply, throwing any exception the server
            // reported; done then releases the call. A void method has nothing to read between the
            // two.
            this.ref.invoke(call);
            this.ref.done(call);
         }
         return;
      } catch( RuntimeException e ) {
         // Unchecked exceptions, such as a ClassCastException from a reply cast, are rethrown
         // first so that the final Exception clause below cannot wrap them.
         throw e;
      } catch( RemoteException e ) {
         // RemoteExceptions, including the Marshal and Unmarshal exceptions raised inside the try,
         // pass through as the interface declares.
         throw e;
      } catch( Exception e ) {
         // RemoteRef.invoke is declared to throw Exception, so a checked exception other than
         // RemoteException can reach this point; wrapping it in UnexpectedException, a
         // RemoteException, keeps it within this method's throws clause.
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public void cleanup() throws RemoteException {
      try {
         if (useNewInvoke) {
            // With no parameters, the argument array is null rather than an empty array.
            this.ref.invoke(this, $method_cleanup_1, null, -5060879735199558936L);
         } else {
            // The operations-table path skips the output stream entirely because cleanup takes no
            // arguments; it only opens the call, invokes and releases it.
            RemoteCall call = this.ref.newCall(this, operations, 1,
                  8475722804767161924L);
            this.ref.invoke(call);
            this.ref.done(call);
         }
         return;
      } catch( RuntimeException e ) {
         throw e;
      } catch( RemoteException e ) {
         throw e;
      } catch( Exception e ) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public void createUserEntry(byte[] bytes, byte value) throws RemoteException {
      try {
         if (useNewInvoke) {
            // The primitive byte is boxed as a Byte because the reflective argument array can hold
            // only objects; the handle's declared parameter type tells the other side to unbox it
            // again.
            this.ref.invoke(this, $method_createUserEntry_2,
                  new Object[]{bytes, new Byte(value)}, 8231333366776894629L);
         } else {
            RemoteCall call = this.ref.newCall(this, operations, 2,
                  8475722804767161924L);
            try {
               ObjectOutput out = call.getOutputStream();
               // Arguments are written in declaration order: the array as an object, then the byte
               // raw with writeByte. The receiving side must read them in that order and at that
               // width, so reordering these writes or changing either write method breaks the
               // call.
               out.writeObject(bytes);
               out.writeByte(value);
            } catch (IOException e) {
               throw new MarshalException("error marshalling arguments", e);
            }
            this.ref.invoke(call);
            this.ref.done(call);
         }
         return;
      } catch( RuntimeException e ) {
         throw e;
      } catch( RemoteException e ) {
         throw e;
      } catch( Exception e ) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public String getAuthPassword() throws RemoteException {
      try {
         if (useNewInvoke) {
            // The reply comes back as Object and is cast; a null reply stays null, and a
            // non-String reply raises ClassCastException, which the RuntimeException clause
            // rethrows.
            Object result = this.ref.invoke(this, $method_getAuthPassword_3, null,
                  -984361923003744695L);
            return (String) result;
         } else {
            RemoteCall call = this.ref.newCall(this, operations, 3,
                  8475722804767161924L);
            // The reply can be read only after invoke returns, because invoke is what waits for
            // the server's answer.
            this.ref.invoke(call);
            String result;
            try {
               ObjectInput in = call.getInputStream();
               // readObject can fail on I/O or on an unknown class in the stream, hence the two
               // catch clauses below, which both map to UnmarshalException.
               result = (String) in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling return", e);
            } finally {
               // done sits in finally so the call is released whether the read succeeds, throws,
               // or fails the cast.
               this.ref.done(call);
            }
            return result;
         }
      } catch( RuntimeException e ) {
         throw e;
      } catch( RemoteException e ) {
         throw e;
      } catch( Exception e ) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public int getAuthProtocol() throws RemoteException {
      try {
         if (useNewInvoke) {
            Object result = this.ref.invoke(this, $method_getAuthProtocol_4, null,
                  8301384547522659345L);
            // The int arrives boxed as an Integer, and intValue unboxes it.
            return ((Integer) result).intValue();
         } else {
            RemoteCall call = this.ref.newCall(this, operations, 4,
                  8475722804767161924L);
            this.ref.invoke(call);
            int result;
            try {
               ObjectInput in = call.getInputStream();
               // readInt cannot raise ClassNotFoundException, so the primitive getters catch only
               // IOException, unlike the object-returning ones.
               result = in.readInt();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling return", e);
            } finally {
               this.ref.done(call);
            }
            return result;
         }
      } catch( RuntimeException e ) {
         throw e;
      } catch( RemoteException e ) {
         throw e;
      } catch( Exception e ) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public String getCommunity() throws RemoteException {
      try {
         if (useNewInvoke) {
            Object result = this.ref.invoke(this, $method_getCommunity_5, null,
                  -1312636962352745388L);
            return (String) result;
         } else {
            // Only index 5 and the new-path hash set this getter apart from the other String
            // getters; the same value in another method would send the call to a different server
            // method.
            RemoteCall call = this.ref.newCall(this, operations, 5,
                  8475722804767161924L);
            this.ref.invoke(call);
            String result;
            try {
               ObjectInput in = call.getInputStream();
               result = (String) in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling return", e);
            } finally {
               this.ref.done(call);
            }
            return result;
         }
      } catch( RuntimeException e ) {
         throw e;
      } catch( RemoteException e ) {
         throw e;
      } catch( Exception e ) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public String getContextName() throws RemoteException {
      try {
         if (useNewInvoke) {
            Object result = this.ref.invoke(this, $method_getContextName_6, null,
                  -2611271114116745209L);
            return (String) result;
         } else {
            // Index 6 maps to the getContextName signature, which sorts before getLocalAddresses
            // at 7.
            RemoteCall call = this.ref.newCall(this, operations, 6,
                  8475722804767161924L);
            this.ref.invoke(call);
            String result;
            try {
               ObjectInput in = call.getInputStream();
               result = (String) in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling return", e);
            } finally {
               this.ref.done(call);
            }
            return result;
         }
      } catch( RuntimeException e ) {
         throw e;
      } catch( RemoteException e ) {
         throw e;
      } catch( Exception e ) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public String[] getLocalAddresses() throws RemoteException {
      try {
         if (useNewInvoke) {
            Object result = this.ref.invoke(this, $method_getLocalAddresses_7,
                  null, 3938592438456580025L);
            // The array is the one the reply materialized on this side, so a caller that changes
            // its elements changes only this client's copy.
            return (String[]) result;
         } else {
            RemoteCall call = this.ref.newCall(this, operations, 7,
                  8475722804767161924L);
            this.ref.invoke(call);
            String[] result;
            try {
               ObjectInput in = call.getInputStream();
               // The String[] cast sits inside the try, so a wrong reply type still reaches the
               // finally and releases the call.
               result = (String[]) in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling return", e);
            } finally {
               this.ref.done(call);
            }
            return result;
         }
      } catch( RuntimeException e ) {
         throw e;
      } catch( RemoteException e ) {
         throw e;
      } catch( Exception e ) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public String getMibModules() throws RemoteException {
      try {
         if (useNewInvoke) {
            Object result = this.ref.invoke(this, $method_getMibModules_8, null,
                  -7262369143518714092L);
            return (String) result;
         } else {
            // Index 8 is getMibModules; getMibOperations follows at 9 because of the ASCII order
            // of the names.
            RemoteCall call = this.ref.newCall(this, operations, 8,
                  8475722804767161924L);
            this.ref.invoke(call);
            String result;
            try {
               ObjectInput in = call.getInputStream();
               result = (String) in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling return", e);
            } finally {
               this.ref.done(call);
            }
            return result;
         }
      } catch( RuntimeException e ) {
         throw e;
      } catch( RemoteException e ) {
         throw e;
      } catch( Exception e ) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public MibOperations getMibOperations() throws RemoteException {
      try {
         if (useNewInvoke) {
            Object result = this.ref.invoke(this, $method_getMibOperations_9,
                  null, 3999442908462961121L);
            // A reply that is not a MibOperations fails this cast with ClassCastException and
            // escapes unwrapped.
            return (MibOperations) result;
         } else {
            RemoteCall call = this.ref.newCall(this, operations, 9,
                  8475722804767161924L);
            this.ref.invoke(call);
            MibOperations result;
            try {
               ObjectInput in = call.getInputStream();
               // The reply is read with readObject and a cast, as for the String getters, so both
               // a missing class and a wrong type are possible failures.
               result = (MibOperations) in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling return", e);
            } finally {
               this.ref.done(call);
            }
            return result;
         }
      } catch( RuntimeException e ) {
         throw e;
      } catch( RemoteException e ) {
         throw e;
      } catch( Exception e ) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public int getPort() throws RemoteException {
      try {
         if (useNewInvoke) {
            Object result = this.ref.invoke(this, $method_getPort_10, null,
                  -3104689063901708417L);
            // getPort unboxes its Integer reply in the same way getAuthProtocol does.
            return ((Integer) result).intValue();
         } else {
            RemoteCall call = this.ref.newCall(this, operations, 10,
                  8475722804767161924L);
            this.ref.invoke(call);
            int result;
            try {
               ObjectInput in = call.getInputStream();
               result = in.readInt();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling return", e);
            } finally {
               this.ref.done(call);
            }
            return result;
         }
      } catch( RuntimeException e ) {
         throw e;
      } catch( RemoteException e ) {
         throw e;
      } catch( Exception e ) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public String getPrincipal() throws RemoteException {
      try {
         if (useNewInvoke) {
            Object result = this.ref.invoke(this, $method_getPrincipal_11, null,
                  -7833999426937553667L);
            return (String) result;
         } else {
            // Index 11 is getPrincipal; the steps are the same as for the other String getters.
            RemoteCall call = this.ref.newCall(this, operations, 11,
                  8475722804767161924L);
            this.ref.invoke(call);
            String result;
            try {
               ObjectInput in = call.getInputStream();
               result = (String) in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling return", e);
            } finally {
               this.ref.done(call);
            }
            return result;
         }
      } catch( RuntimeException e ) {
         throw e;
      } catch( RemoteException e ) {
         throw e;
      } catch( Exception e ) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public String getPrivPassword() throws RemoteException {
      try {
         if (useNewInvoke) {
            // The reply for getPrivPassword comes back through the same Object-and-cast path as
            // the other String getters.
            Object result = this.ref.invoke(this, $method_getPrivPassword_12,
                  null, 6277058455471605019L);
            return (String) result;
         } else {
            RemoteCall call = this.ref.newCall(this, operations, 12,
                  8475722804767161924L);
            this.ref.invoke(call);
            String result;
            try {
               ObjectInput in = call.getInputStream();
               result = (String) in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling return", e);
            } finally {
               this.ref.done(call);
            }
            return result;
         }
      } catch( RuntimeException e ) {
         throw e;
      } catch( RemoteException e ) {
         throw e;
      } catch( Exception e ) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public int getSecurityModel() throws RemoteException {
      try {
         if (useNewInvoke) {
            Object result = this.ref.invoke(this, $method_getSecurityModel_13,
                  null, 629459678463430529L);
            // The same unboxing as the other int getters; only the handle and hash differ.
            return ((Integer) result).intValue();
         } else {
            RemoteCall call = this.ref.newCall(this, operations, 13,
                  8475722804767161924L);
            this.ref.invoke(call);
            int result;
            try {
               ObjectInput in = call.getInputStream();
               result = in.readInt();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling return", e);
            } finally {
               this.ref.done(call);
            }
            return result;
         }
      } catch( RuntimeException e ) {
         throw e;
      } catch( RemoteException e ) {
         throw e;
      } catch( Exception e ) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public Object getSecurityTable(int model) throws RemoteException {
      try {
         if (useNewInvoke) {
            // The int parameter is boxed as an Integer for the reflective path; the handle records
            // the primitive int parameter type, so the other side unboxes it.
            Object result = this.ref.invoke(this, $method_getSecurityTable_14,
                  new Object[]{new Integer(model)}, 2247419714152323215L);
            // No cast is needed because the declared return type is Object; whatever the server
            // returns, including null, is handed back as is.
            return result;
         } else {
            RemoteCall call = this.ref.newCall(this, operations, 14,
                  8475722804767161924L);
            try {
               ObjectOutput out = call.getOutputStream();
               // The order is fixed: write the argument, invoke, then read the result. The
               // argument must be complete on the output stream before invoke sends the call, and
               // the reply exists only after it.
               out.writeInt(model);
            } catch (IOException e) {
               throw new MarshalException("error marshalling arguments", e);
            }
            this.ref.invoke(call);
            Object result;
            try {
               ObjectInput in = call.getInputStream();
               // The cast to Object is a no-op; only readObject's own failures are possible here.
               result = (Object) in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling return",
                     e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling return",
                     e);
            } finally {
               this.ref.done(call);
            }
            return result;
         }
      } catch( RuntimeException e ) {
         throw e;
      } catch( RemoteException e ) {
         throw e;
      } catch( Exception e ) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public int getSnmpVersion() throws RemoteException {
      try {
         if (useNewInvoke) {
            Object result = this.ref.invoke(this, $method_getSnmpVersion_15, null,
                  -4571535390983901065L);
            // The Integer reply is unboxed, as in the other int getters.
            return ((Integer) result).intValue();
         } else {
            RemoteCall call = this.ref.newCall(this, operations, 15,
                  8475722804767161924L);
            this.ref.invoke(call);
            int result;
            try {
               ObjectInput in = call.getInputStream();
               result = in.readInt();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling return", e);
            } finally {
               this.ref.done(call);
            }
            return result;
         }
      } catch( RuntimeException e ) {
         throw e;
      } catch( RemoteException e ) {
         throw e;
      } catch( Exception e ) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   /**
    * getcontextID with a lowercase c has its own operations entry at 16 and its own handle, looked
    * up by this exact spelling; a different spelling in the interface makes that lookup throw
    * NoSuchMethodException.
    */
   public String getcontextID() throws RemoteException {
      try {
         if (useNewInvoke) {
            Object result = this.ref.invoke(this, $method_getcontextID_16, null,
                  8352823067493473594L);
            return (String) result;
         } else {
            RemoteCall call = this.ref.newCall(this, operations, 16,
                  8475722804767161924L);
            this.ref.invoke(call);
            String result;
            try {
               ObjectInput in = call.getInputStream();
               result = (String) in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling return", e);
            } finally {
               this.ref.done(call);
            }
            return result;
         }
      } catch( RuntimeException e ) {
         throw e;
      } catch( RemoteException e ) {
         throw e;
      } catch( Exception e ) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public void initSecurityProvider() throws RemoteException {
      try {
         if (useNewInvoke) {
            // No arguments and no result: the reflective call passes null for the arguments and
            // discards its return value.
            this.ref.invoke(this, $method_initSecurityProvider_17, null,
                  8710096821621925605L);
         } else {
            // Index 17 is initSecurityProvider; like cleanup, it only opens, invokes and releases
            // the call.
            RemoteCall call = this.ref.newCall(this, operations, 17,
                  8475722804767161924L);
            this.ref.invoke(call);
            this.ref.done(call);
         }
         return;
      } catch( RuntimeException e ) {
         throw e;
      } catch( RemoteException e ) {
         throw e;
      } catch( Exception e ) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public boolean isSupportedSecurityModel(int model) throws RemoteException {
      try {
         if (useNewInvoke) {
            // The Boolean reply is unboxed with booleanValue.
            Object result = this.ref.invoke(this, $method_isSupportedSecurityModel_18, new Object[]{new Integer(model)}, 5759319850527980422L);
            return ((Boolean) result).booleanValue();
         } else {
            RemoteCall call = this.ref.newCall(this, operations, 18,
                  8475722804767161924L);
            try {
               ObjectOutput out = call.getOutputStream();
               // The model is written as a raw int, then the reply is read back as a raw boolean,
               // so the server must use the matching primitive write for its answer.
               out.writeInt(model);
            } catch (IOException e) {
               throw new MarshalException("error marshalling arguments", e);
            }
            this.ref.invoke(call);
            boolean result;
            try {
               ObjectInput in = call.getInputStream();
               // readBoolean pairs with a primitive boolean on the server side; like readInt, it
               // cannot raise ClassNotFoundException.
               result = in.readBoolean();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling return",
                     e);
            } finally {
               this.ref.done(call);
            }
            return result;
         }
      } catch( RuntimeException e ) {
         throw e;
      } catch( RemoteException e ) {
         throw e;
      } catch( Exception e ) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public void loadMibs(String mibs) throws RemoteException {
      try {
         if (useNewInvoke) {
            // The mibs string travels as the only element of the argument array, and null passes
            // through as null.
            this.ref.invoke(this, $method_loadMibs_19, new Object[]{mibs},
                  3220248411960156040L);
         } else {
            RemoteCall call = this.ref.newCall(this, operations, 19,
                  8475722804767161924L);
            try {
               ObjectOutput out = call.getOutputStream();
               // A String goes through writeObject, not a primitive write, so a null argument is
               // encoded and read back as null.
               out.writeObject(mibs);
            } catch (IOException e) {
               throw new MarshalException("error marshalling arguments", e);
            }
            this.ref.invoke(call);
            this.ref.done(call);
         }
         return;
      } catch( RuntimeException e ) {
         throw e;
      } catch( RemoteException e ) {
         throw e;
      } catch( Exception e ) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public void releaseResources() throws RemoteException {
      try {
         if (useNewInvoke) {
            // Like cleanup, this call carries no arguments and no result.
            this.ref.invoke(this, $method_releaseResources_20, null,
                  -8785426262911277593L);
         } else {
            RemoteCall call = this.ref.newCall(this, operations, 20,
                  8475722804767161924L);
            this.ref.invoke(call);
            this.ref.done(call);
         }
         return;
      } catch( RuntimeException e ) {
         throw e;
      } catch( RemoteException e ) {
         throw e;
      } catch( Exception e ) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public void removeTrapListener(TrapListener listener) throws RemoteException {
      try {
         if (useNewInvoke) {
            // The listener is sent in the same way as in addTrapListener; whether the server
            // matches it to an earlier registration depends on how the server compares the
            // received object, which this stub does not affect.
            this.ref.invoke(this, $method_removeTrapListener_21,
                  new Object[]{listener}, -8819463486931742452L);
         } else {
            RemoteCall call = this.ref.newCall(this, operations, 21,
                  8475722804767161924L);
            try {
               ObjectOutput out = call.getOutputStream();
               // The same marshalling as addTrapListener, under index 21.
               out.writeObject(listener);
            } catch (IOException e) {
               throw new MarshalException("error marshalling arguments", e);
            }
            this.ref.invoke(call);
            this.ref.done(call);
         }
         return;
      } catch( RuntimeException e ) {
         throw e;
      } catch( RemoteException e ) {
         throw e;
      } catch( Exception e ) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public void setAuthPassword(String password) throws RemoteException {
      try {
         if (useNewInvoke) {
            // The password is carried as an ordinary String argument in the reflective array.
            this.ref.invoke(this, $method_setAuthPassword_22, new Object[]{password},
                  9029207689936177982L);
         } else {
            RemoteCall call = this.ref.newCall(this, operations, 22,
                  8475722804767161924L);
            try {
               ObjectOutput out = call.getOutputStream();
               // writeObject serializes the String onto the call's output stream before invoke
               // sends it.
               out.writeObject(password);
            } catch (IOException e) {
               throw new MarshalException("error marshalling arguments", e);
            }
            this.ref.invoke(call);
            this.ref.done(call);
         }
         return;
      } catch( RuntimeException e ) {
         throw e;
      } catch( RemoteException e ) {
         throw e;
      } catch( Exception e ) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public void setAuthProtocol(int protocol) throws RemoteException {
      try {
         if (useNewInvoke) {
            // Boxed as an Integer for the reflective path, and written as a raw int on the
            // operations path below.
            this.ref.invoke(this, $method_setAuthProtocol_23,
                  new Object[]{new Integer(protocol)}, -4126686442061162319L);
         } else {
            RemoteCall call = this.ref.newCall(this, operations, 23,
                  8475722804767161924L);
            try {
               ObjectOutput out = call.getOutputStream();
               out.writeInt(protocol);
            } catch (IOException e) {
               throw new MarshalException("error marshalling arguments", e);
            }
            this.ref.invoke(call);
            this.ref.done(call);
         }
         return;
      } catch( RuntimeException e ) {
         throw e;
      } catch( RemoteException e ) {
         throw e;
      } catch( Exception e ) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public void setCommunity(String community) throws RemoteException {
      try {
         if (useNewInvoke) {
            // setCommunity follows the same steps as setAuthPassword, under its own handle and
            // index 24.
            this.ref.invoke(this, $method_setCommunity_24, new Object[]{community},
                  6683880528969262837L);
         } else {
            RemoteCall call = this.ref.newCall(this, operations, 24,
                  8475722804767161924L);
            try {
               ObjectOutput out = call.getOutputStream();
               out.writeObject(community);
            } catch (IOException e) {
               throw new MarshalException("error marshalling arguments", e);
            }
            this.ref.invoke(call);
            this.ref.done(call);
         }
         return;
      } catch( RuntimeException e ) {
         throw e;
      } catch( RemoteException e ) {
         throw e;
      } catch( Exception e ) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public void setContextID(byte[] contextId) throws RemoteException {
      try {
         if (useNewInvoke) {
            // setContextID (capital C) and setcontextID are separate interface methods with
            // separate handles and indices, 25 and 36, so each call reaches its own server method.
            this.ref.invoke(this, $method_setContextID_25, new Object[]{contextId},
                  -850715446526767221L);
         } else {
            RemoteCall call = this.ref.newCall(this, operations, 25,
                  8475722804767161924L);
            try {
               ObjectOutput out = call.getOutputStream();
               // The byte array is written as one object, so its length travels with it, and a
               // null array is sent as null.
               out.writeObject(contextId);
            } catch (IOException e) {
               throw new MarshalException("error marshalling arguments", e);
            }
            this.ref.invoke(call);
            this.ref.done(call);
         }
         return;
      } catch( RuntimeException e ) {
         throw e;
      } catch( RemoteException e ) {
         throw e;
      } catch( Exception e ) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public void setContextName(String contextName) throws RemoteException {
      try {
         if (useNewInvoke) {
            // setContextName is the single-String case again, under index 26.
            this.ref.invoke(this, $method_setContextName_26, new Object[]{contextName},
                  1742915654653610366L);
         } else {
            RemoteCall call = this.ref.newCall(this, operations, 26,
                  8475722804767161924L);
            try {
               ObjectOutput out = call.getOutputStream();
               out.writeObject(contextName);
            } catch (IOException e) {
               throw new MarshalException("error marshalling arguments", e);
            }
            this.ref.invoke(call);
            this.ref.done(call);
         }
         return;
      } catch( RuntimeException e ) {
         throw e;
      } catch( RemoteException e ) {
         throw e;
      } catch( Exception e ) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public void setDebug(boolean debug) throws RemoteException {
      try {
         if (useNewInvoke) {
            // Boxed as a Boolean for the reflective array; the operations path below writes a raw
            // boolean instead.
            this.ref.invoke(this, $method_setDebug_27,
                  new Object[]{new Boolean(debug)}, -3195502464907809318L);
         } else {
            RemoteCall call = this.ref.newCall(this, operations, 27,
                  8475722804767161924L);
            try {
               ObjectOutput out = call.getOutputStream();
               // writeBoolean writes the flag in primitive form; the server must read it back with
               // the matching boolean read.
               out.writeBoolean(debug);
            } catch (IOException e) {
               throw new MarshalException("error marshalling arguments", e);
            }
            this.ref.invoke(call);
            this.ref.done(call);
         }
         return;
      } catch( RuntimeException e ) {
         throw e;
      } catch( RemoteException e ) {
         throw e;
      } catch( Exception e ) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public void setLocalAddresses(String[] addresses) throws RemoteException {
      try {
         if (useNewInvoke) {
            // The whole String[] is the single element of the argument array.
            this.ref.invoke(this, $method_setLocalAddresses_28,
                  new Object[]{addresses}, -1888874524149238920L);
         } else {
            RemoteCall call = this.ref.newCall(this, operations, 28,
                  8475722804767161924L);
            try {
               ObjectOutput out = call.getOutputStream();
               // The array goes out as one object, so its elements and its null entries are
               // carried with it.
               out.writeObject(addresses);
            } catch (IOException e) {
               throw new MarshalException("error marshalling arguments", e);
            }
            this.ref.invoke(call);
            this.ref.done(call);
         }
         return;
      } catch( RuntimeException e ) {
         throw e;
      } catch( RemoteException e ) {
         throw e;
      } catch( Exception e ) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public void setMibModules(String modules) throws RemoteException {
      try {
         if (useNewInvoke) {
            // setMibModules uses the same single-String pattern as loadMibs, under index 29.
            this.ref.invoke(this, $method_setMibModules_29, new Object[]{modules},
                  9081475734166755655L);
         } else {
            RemoteCall call = this.ref.newCall(this, operations, 29,
                  8475722804767161924L);
            try {
               ObjectOutput out = call.getOutputStream();
               out.writeObject(modules);
            } catch (IOException e) {
               throw new MarshalException("error marshalling arguments", e);
            }
            this.ref.invoke(call);
            this.ref.done(call);
         }
         return;
      } catch( RuntimeException e ) {
         throw e;
      } catch( RemoteException e ) {
         throw e;
      } catch( Exception e ) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public void setPort(int port) throws RemoteException {
      try {
         if (useNewInvoke) {
            // setPort boxes the port as an Integer on this path.
            this.ref.invoke(this, $method_setPort_30,
                  new Object[]{new Integer(port)}, 8549541433352870358L);
         } else {
            RemoteCall call = this.ref.newCall(this, operations, 30,
                  8475722804767161924L);
            try {
               ObjectOutput out = call.getOutputStream();
               // The port is written as a raw int on this path; no range check happens here, so
               // any int value reaches the server.
               out.writeInt(port);
            } catch (IOException e) {
               throw new MarshalException("error marshalling arguments", e);
            }
            this.ref.invoke(call);
            this.ref.done(call);
         }
         return;
      } catch( RuntimeException e ) {
         throw e;
      } catch( RemoteException e ) {
         throw e;
      } catch( Exception e ) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public void setPortWithExceptionMsg(int port) throws RemoteException {
      try {
         if (useNewInvoke) {
            // The wire format is identical to setPort; only the handle and hash here, and index 31
            // below, decide that this server method runs instead of setPort.
            this.ref.invoke(this, $method_setPortWithExceptionMsg_31,
                  new Object[]{new Integer(port)}, -5309459244579724545L);
         } else {
            RemoteCall call = this.ref.newCall(this, operations, 31,
                  8475722804767161924L);
            try {
               ObjectOutput out = call.getOutputStream();
               // The same single raw-int write as setPort.
               out.writeInt(port);
            } catch (IOException e) {
               throw new MarshalException("error marshalling arguments", e);
            }
            this.ref.invoke(call);
            this.ref.done(call);
         }
         return;
      } catch( RuntimeException e ) {
         throw e;
      } catch( RemoteException e ) {
         throw e;
      } catch( Exception e ) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public void setPrincipal(String principal) throws RemoteException {
      try {
         if (useNewInvoke) {
            // setPrincipal uses the same single-String pattern, under index 32.
            this.ref.invoke(this, $method_setPrincipal_32, new Object[]{principal},
                  -1874390835733033643L);
         } else {
            RemoteCall call = this.ref.newCall(this, operations, 32,
                  8475722804767161924L);
            try {
               ObjectOutput out = call.getOutputStream();
               out.writeObject(principal);
            } catch (IOException e) {
               throw new MarshalException("error marshalling arguments", e);
            }
            this.ref.invoke(call);
            this.ref.done(call);
         }
         return;
      } catch( RuntimeException e ) {
         throw e;
      } catch( RemoteException e ) {
         throw e;
      } catch( Exception e ) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public void setPrivPassword(String password) throws RemoteException {
      try {
         if (useNewInvoke) {
            // setPrivPassword uses the same single-String pattern as setAuthPassword, under index
            // 33.
            this.ref.invoke(this, $method_setPrivPassword_33, new Object[]{password},
                  1493979923296658671L);
         } else {
            RemoteCall call = this.ref.newCall(this, operations, 33,
                  8475722804767161924L);
            try {
               ObjectOutput out = call.getOutputStream();
               out.writeObject(password);
            } catch (IOException e) {
               throw new MarshalException("error marshalling arguments", e);
            }
            this.ref.invoke(call);
            this.ref.done(call);
         }
         return;
      } catch( RuntimeException e ) {
         throw e;
      } catch( RemoteException e ) {
         throw e;
      } catch( Exception e ) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public void setSecurityModel(int model) throws RemoteException {
      try {
         if (useNewInvoke) {
            // The model is boxed for the reflective path; index 34 on the other path.
            this.ref.invoke(this, $method_setSecurityModel_34,
                  new Object[]{new Integer(model)}, 8418871282131067098L);
         } else {
            RemoteCall call = this.ref.newCall(this, operations, 34,
                  8475722804767161924L);
            try {
               ObjectOutput out = call.getOutputStream();
               out.writeInt(model);
            } catch (IOException e) {
               throw new MarshalException("error marshalling arguments", e);
            }
            this.ref.invoke(call);
            this.ref.done(call);
         }
         return;
      } catch( RuntimeException e ) {
         throw e;
      } catch( RemoteException e ) {
         throw e;
      } catch( Exception e ) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public void setSnmpVersion(int version) throws RemoteException {
      try {
         if (useNewInvoke) {
            // setSnmpVersion boxes the version as an Integer, as the other int setters do.
            this.ref.invoke(this, $method_setSnmpVersion_35,
                  new Object[]{new Integer(version)}, -9077237405854345987L);
         } else {
            RemoteCall call = this.ref.newCall(this, operations, 35,
                  8475722804767161924L);
            try {
               ObjectOutput out = call.getOutputStream();
               out.writeInt(version);
            } catch (IOException e) {
               throw new MarshalException("error marshalling arguments", e);
            }
            this.ref.invoke(call);
            this.ref.done(call);
         }
         return;
      } catch( RuntimeException e ) {
         throw e;
      } catch( RemoteException e ) {
         throw e;
      } catch( Exception e ) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public void setcontextID(byte[] contextId) throws RemoteException {
      try {
         if (useNewInvoke) {
            // setcontextID, with a lowercase c, is the last entry in operations at 36.
            this.ref.invoke(this, $method_setcontextID_36, new Object[]{contextId},
                  -2544787769826939594L);
         } else {
            RemoteCall call = this.ref.newCall(this, operations, 36,
                  8475722804767161924L);
            try {
               ObjectOutput out = call.getOutputStream();
               // The byte array goes out as one object, exactly as in setContextID.
               out.writeObject(contextId);
            } catch (IOException e) {
               throw new MarshalException("error marshalling arguments", e);
            }
            this.ref.invoke(call);
            this.ref.done(call);
         }
         return;
      } catch( RuntimeException e ) {
         throw e;
      } catch( RemoteException e ) {
         throw e;
      } catch( Exception e ) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   /**
    * Resolves a class by name for the static initializer and turns ClassNotFoundException into
    * NoClassDefFoundError. That is an Error, so the initializer's NoSuchMethodException clause
    * does not catch it, and initialization of this class fails.
    */
   static java.lang.Class classForName(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         // The Error keeps only the original exception's message, not the exception itself as its
         // cause.
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   // Fields
   static Class remoteRefClass;

   /**
    * This field and the other Class fields here are filled by the conditional assignments in the
    * static initializer, so each name is resolved once even though snmpTrapReceiverClass alone is
    * needed 37 times.
    */
   static Class remoteClass;

   static Class methodClass;

   static Class objectArrayClass;

   static Class snmpTrapReceiverClass;

   static Class trapListenerClass;

   static Class byteArrayClass;

   static Class stringClass;

   static Class stringArrayClass;

   static  {
      // Any NoSuchMethodException thrown inside this try, whether from the probe or from an
      // interface lookup, ends in the catch below.
      try {
         // Probe for the newer RemoteRef.invoke(Remote, Method, Object[], long) API
         Class remoteRef = remoteRefClass != null ? remoteRefClass
               : (remoteRefClass = classForName("java.rmi.server.RemoteRef"));
         // The parameter types of the probed overload, in order: Remote, Method, Object[], long.
         Class[] invokeParams = new Class[4]
               ;
         invokeParams[0] = remoteClass != null ? remoteClass : (remoteClass = classForName("java.rmi.Remote"));
         invokeParams[1] = methodClass != null ? methodClass : (methodClass = classForName("java.lang.reflect.Method"));
         // Array classes are named in JVM binary form: [Ljava.lang.Object; is Object[], and the
         // later [B is byte[].
         invokeParams[2] = objectArrayClass != null ? objectArrayClass
               : (objectArrayClass = classForName("[Ljava.lang.Object;"));
         // The primitive Long.TYPE is required here; Long.class would name a different overload
         // and the lookup would fail.
         invokeParams[3] = Long.TYPE;
         // The returned Method is discarded; only whether getMethod throws matters, since that is
         // the test for the four-argument invoke.
         remoteRef.getMethod("invoke", invokeParams);
         // This is set before the interface lookups, so if one of them throws
         // NoSuchMethodException, the catch sets it back to false and every method uses the
         // operations path, even though some handles are already filled.
         useNewInvoke = true;
         // Each lookup names the method and its exact parameter types on the interface, so a
         // mismatch with the interface raises NoSuchMethodException.
         $method_addTrapListener_0 = (snmpTrapReceiverClass != null
               ? snmpTrapReceiverClass
               : (snmpTrapReceiverClass = classForName("com.adventnet.snmp.rmi.SnmpTrapReceiver")))
               .getMethod(
                     "addTrapListener",
                     new Class[]{
                        trapListenerClass != null ? trapListenerClass
                              : (trapListenerClass = classForName("com.adventnet.snmp.rmi.TrapListener"))
                     });
         $method_cleanup_1 = (snmpTrapReceiverClass != null
               ? snmpTrapReceiverClass
               : (snmpTrapReceiverClass = classForName("com.adventnet.snmp.rmi.SnmpTrapReceiver"))).getMethod(
               "cleanup", new Class[0]);
         // The parameter types byte[] and then primitive byte must match createUserEntry exactly;
         // Byte.class in place of Byte.TYPE would not match.
         $method_createUserEntry_2 = (snmpTrapReceiverClass != null
               ? snmpTrapReceiverClass
               : (snmpTrapReceiverClass = classForName("com.adventnet.snmp.rmi.SnmpTrapReceiver"))).getMethod(
               "createUserEntry",
               new Class[]{
                  byteArrayClass != null ? byteArrayClass : (byteArrayClass = classForName("[B")),
                  java.lang.Byte.TYPE
               });
         $method_getAuthPassword_3 = (snmpTrapReceiverClass != null
               ? snmpTrapReceiverClass
               : (snmpTrapReceiverClass = classForName("com.adventnet.snmp.rmi.SnmpTrapReceiver"))).getMethod(
               "getAuthPassword", new Class[0]);
         $method_getAuthProtocol_4 = (snmpTrapReceiverClass != null
               ? snmpTrapReceiverClass
               : (snmpTrapReceiverClass = classForName("com.adventnet.snmp.rmi.SnmpTrapReceiver"))).getMethod(
               "getAuthProtocol", new Class[0]);
         $method_getCommunity_5 = (snmpTrapReceiverClass != null
               ? snmpTrapReceiverClass
               : (snmpTrapReceiverClass = classForName("com.adventnet.snmp.rmi.SnmpTrapReceiver"))).getMethod(
               "getCommunity", new Class[0]);
         $method_getContextName_6 = (snmpTrapReceiverClass != null
               ? snmpTrapReceiverClass
               : (snmpTrapReceiverClass = classForName("com.adventnet.snmp.rmi.SnmpTrapReceiver"))).getMethod(
               "getContextName", new Class[0]);
         $method_getLocalAddresses_7 = (snmpTrapReceiverClass != null
               ? snmpTrapReceiverClass
               : (snmpTrapReceiverClass = classForName("com.adventnet.snmp.rmi.SnmpTrapReceiver"))).getMethod(
               "getLocalAddresses", new Class[0]);
         $method_getMibModules_8 = (snmpTrapReceiverClass != null
               ? snmpTrapReceiverClass
               : (snmpTrapReceiverClass = classForName("com.adventnet.snmp.rmi.SnmpTrapReceiver"))).getMethod(
               "getMibModules", new Class[0]);
         $method_getMibOperations_9 = (snmpTrapReceiverClass != null
               ? snmpTrapReceiverClass
               : (snmpTrapReceiverClass = classForName("com.adventnet.snmp.rmi.SnmpTrapReceiver"))).getMethod(
               "getMibOperations", new Class[0]);
         $method_getPort_10 = (snmpTrapReceiverClass != null
               ? snmpTrapReceiverClass
               : (snmpTrapReceiverClass = classForName("com.adventnet.snmp.rmi.SnmpTrapReceiver"))).getMethod(
               "getPort", new Class[0]);
         $method_getPrincipal_11 = (snmpTrapReceiverClass != null
               ? snmpTrapReceiverClass
               : (snmpTrapReceiverClass = classForName("com.adventnet.snmp.rmi.SnmpTrapReceiver"))).getMethod(
               "getPrincipal", new Class[0]);
         $method_getPrivPassword_12 = (snmpTrapReceiverClass != null
               ? snmpTrapReceiverClass
               : (snmpTrapReceiverClass = classForName("com.adventnet.snmp.rmi.SnmpTrapReceiver"))).getMethod(
               "getPrivPassword", new Class[0]);
         $method_getSecurityModel_13 = (snmpTrapReceiverClass != null
               ? snmpTrapReceiverClass
               : (snmpTrapReceiverClass = classForName("com.adventnet.snmp.rmi.SnmpTrapReceiver"))).getMethod(
               "getSecurityModel", new Class[0]);
         // Integer.TYPE is the primitive int, which is how the interface declares this parameter.
         $method_getSecurityTable_14 = (snmpTrapReceiverClass != null
               ? snmpTrapReceiverClass
               : (snmpTrapReceiverClass = classForName("com.adventnet.snmp.rmi.SnmpTrapReceiver"))).getMethod(
               "getSecurityTable", new Class[]{java.lang.Integer.TYPE });
         $method_getSnmpVersion_15 = (snmpTrapReceiverClass != null
               ? snmpTrapReceiverClass
               : (snmpTrapReceiverClass = classForName("com.adventnet.snmp.rmi.SnmpTrapReceiver"))).getMethod(
               "getSnmpVersion", new Class[0]);
         $method_getcontextID_16 = (snmpTrapReceiverClass != null
               ? snmpTrapReceiverClass
               : (snmpTrapReceiverClass = classForName("com.adventnet.snmp.rmi.SnmpTrapReceiver"))).getMethod(
               "getcontextID", new Class[0]);
         $method_initSecurityProvider_17 = (snmpTrapReceiverClass != null
               ? snmpTrapReceiverClass
               : (snmpTrapReceiverClass = classForName("com.adventnet.snmp.rmi.SnmpTrapReceiver"))).getMethod(
               "initSecurityProvider", new Class[0]);
         $method_isSupportedSecurityModel_18 = (snmpTrapReceiverClass != null
               ? snmpTrapReceiverClass
               : (snmpTrapReceiverClass = classForName("com.adventnet.snmp.rmi.SnmpTrapReceiver")))
               .getMethod(
                     "isSupportedSecurityModel",
                     new Class[]{
                        java.lang.Integer.TYPE
                     });
         $method_loadMibs_19 = (snmpTrapReceiverClass != null
               ? snmpTrapReceiverClass
               : (snmpTrapReceiverClass = classForName("com.adventnet.snmp.rmi.SnmpTrapReceiver")))
               .getMethod(
                     "loadMibs",
                     new Class[]{
                        stringClass != null ? stringClass
                              : (stringClass = classForName("java.lang.String"))
                     });
         $method_releaseResources_20 = (snmpTrapReceiverClass != null
               ? snmpTrapReceiverClass
               : (snmpTrapReceiverClass = classForName("com.adventnet.snmp.rmi.SnmpTrapReceiver"))).getMethod(
               "releaseResources", new Class[0]);
         $method_removeTrapListener_21 = (snmpTrapReceiverClass != null
               ? snmpTrapReceiverClass
               : (snmpTrapReceiverClass = classForName("com.adventnet.snmp.rmi.SnmpTrapReceiver")))
               .getMethod(
                     "removeTrapListener",
                     new Class[]{
                        trapListenerClass != null ? trapListenerClass
                              : (trapListenerClass = classForName("com.adventnet.snmp.rmi.TrapListener"))
                     });
         $method_setAuthPassword_22 = (snmpTrapReceiverClass != null
               ? snmpTrapReceiverClass
               : (snmpTrapReceiverClass = classForName("com.adventnet.snmp.rmi.SnmpTrapReceiver")))
               .getMethod(
                     "setAuthPassword",
                     new Class[]{
                        stringClass != null ? stringClass
                              : (stringClass = classForName("java.lang.String"))
                     });
         $method_setAuthProtocol_23 = (snmpTrapReceiverClass != null
               ? snmpTrapReceiverClass
               : (snmpTrapReceiverClass = classForName("com.adventnet.snmp.rmi.SnmpTrapReceiver"))).getMethod(
               "setAuthProtocol", new Class[]{java.lang.Integer.TYPE });
         $method_setCommunity_24 = (snmpTrapReceiverClass != null
               ? snmpTrapReceiverClass
               : (snmpTrapReceiverClass = classForName("com.adventnet.snmp.rmi.SnmpTrapReceiver")))
               .getMethod(
                     "setCommunity",
                     new Class[]{
                        stringClass != null ? stringClass
                              : (stringClass = classForName("java.lang.String"))
                     });
         $method_setContextID_25 = (snmpTrapReceiverClass != null
               ? snmpTrapReceiverClass
               : (snmpTrapReceiverClass = classForName("com.adventnet.snmp.rmi.SnmpTrapReceiver"))).getMethod(
               "setContextID",
               new Class[]{
                  byteArrayClass != null ? byteArrayClass : (byteArrayClass = classForName("[B"))
               });
         $method_setContextName_26 = (snmpTrapReceiverClass != null
               ? snmpTrapReceiverClass
               : (snmpTrapReceiverClass = classForName("com.adventnet.snmp.rmi.SnmpTrapReceiver")))
               .getMethod(
                     "setContextName",
                     new Class[]{
                        stringClass != null ? stringClass
                              : (stringClass = classForName("java.lang.String"))
                     });
         $method_setDebug_27 = (snmpTrapReceiverClass != null
               ? snmpTrapReceiverClass
               : (snmpTrapReceiverClass = classForName("com.adventnet.snmp.rmi.SnmpTrapReceiver"))).getMethod(
               "setDebug", new Class[]{java.lang.Boolean.TYPE });
         // [Ljava.lang.String; is the binary name for String[], the parameter type of
         // setLocalAddresses.
         $method_setLocalAddresses_28 = (snmpTrapReceiverClass != null
               ? snmpTrapReceiverClass
               : (snmpTrapReceiverClass = classForName("com.adventnet.snmp.rmi.SnmpTrapReceiver"))).getMethod(
               "setLocalAddresses",
               new Class[]{
                  stringArrayClass != null ? stringArrayClass
                        : (stringArrayClass = classForName("[Ljava.lang.String;"))
               });
         $method_setMibModules_29 = (snmpTrapReceiverClass != null
               ? snmpTrapReceiverClass
               : (snmpTrapReceiverClass = classForName("com.adventnet.snmp.rmi.SnmpTrapReceiver"))).getMethod(
               "setMibModules",
               new Class[]{
                  stringClass != null ? stringClass
                        : (stringClass = classForName("java.lang.String"))
               });
         $method_setPort_30 = (snmpTrapReceiverClass != null
               ? snmpTrapReceiverClass
               : (snmpTrapReceiverClass = classForName("com.adventnet.snmp.rmi.SnmpTrapReceiver"))).getMethod("setPort",
               new Class[]{java.lang.Integer.TYPE });
         $method_setPortWithExceptionMsg_31 = (snmpTrapReceiverClass != null
               ? snmpTrapReceiverClass
               : (snmpTrapReceiverClass = classForName("com.adventnet.snmp.rmi.SnmpTrapReceiver"))).getMethod(
               "setPortWithExceptionMsg", new Class[]{java.lang.Integer.TYPE });
         $method_setPrincipal_32 = (snmpTrapReceiverClass != null
               ? snmpTrapReceiverClass
               : (snmpTrapReceiverClass = classForName("com.adventnet.snmp.rmi.SnmpTrapReceiver")))
               .getMethod(
                     "setPrincipal",
                     new Class[]{
                        stringClass != null ? stringClass
                              : (stringClass = classForName("java.lang.String"))
                     });
         $method_setPrivPassword_33 = (snmpTrapReceiverClass != null
               ? snmpTrapReceiverClass
               : (snmpTrapReceiverClass = classForName("com.adventnet.snmp.rmi.SnmpTrapReceiver"))).getMethod(
               "setPrivPassword",
               new Class[]{
                  stringClass != null ? stringClass
                        : (stringClass = classForName("java.lang.String"))
               });
         $method_setSecurityModel_34 = (snmpTrapReceiverClass != null
               ? snmpTrapReceiverClass
               : (snmpTrapReceiverClass = classForName("com.adventnet.snmp.rmi.SnmpTrapReceiver"))).getMethod(
               "setSecurityModel", new Class[]{java.lang.Integer.TYPE });
         $method_setSnmpVersion_35 = (snmpTrapReceiverClass != null
               ? snmpTrapReceiverClass
               : (snmpTrapReceiverClass = classForName("com.adventnet.snmp.rmi.SnmpTrapReceiver"))).getMethod(
               "setSnmpVersion", new Class[]{java.lang.Integer.TYPE });
         // This is the last of the 37 lookups, for setcontextID with a lowercase c; it completes
         // the handle set used by the reflective path.
         $method_setcontextID_36 = (snmpTrapReceiverClass != null
               ? snmpTrapReceiverClass
               : (snmpTrapReceiverClass = classForName("com.adventnet.snmp.rmi.SnmpTrapReceiver"))).getMethod(
               "setcontextID",
               new Class[]{
                  byteArrayClass != null ? byteArrayClass : (byteArrayClass = classForName("[B"))
               });
      } catch (NoSuchMethodException e) {
         // Reached when RemoteRef lacks the four-argument invoke or when an interface lookup
         // fails; every method then builds a RemoteCall through newCall and the operations table.
         useNewInvoke = false;
      }
   }
}
