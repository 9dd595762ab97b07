/*
 * This file is auto-generated.  DO NOT MODIFY.
 * Original file: src/main/aidl/com/garvavia/network/myworkheze/IMyAidlInterface.aidl
 * (the aidl tool's output for "interface IMyAidlInterface {}"; the build runs no aidl compiler)
 */
package com.garvavia.network.myworkheze;
// 直播间长连接服务（zhibo.service.BackService）的绑定接口

public interface IMyAidlInterface extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.garvavia.network.myworkheze.IMyAidlInterface
  {
    private static final java.lang.String DESCRIPTOR = "com.garvavia.network.myworkheze.IMyAidlInterface";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.garvavia.network.myworkheze.IMyAidlInterface interface,
     * generating a proxy if needed.
     */
    public static com.garvavia.network.myworkheze.IMyAidlInterface asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.garvavia.network.myworkheze.IMyAidlInterface))) {
        return ((com.garvavia.network.myworkheze.IMyAidlInterface)iin);
      }
      return new com.garvavia.network.myworkheze.IMyAidlInterface.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.garvavia.network.myworkheze.IMyAidlInterface
    {
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
    }
  }
}
