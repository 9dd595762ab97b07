/*
 * Binding starts two threads that share socket and writer under the service's lock. The reader
 * connects, sends the token first and rebroadcasts each line locally. The heartbeat thread writes
 * a beat every HEART_BEAT_RATE and closes the socket when a write fails, which ends the reader's
 * readLine so it reconnects. The volatile running flag stops both loops. onDestroy clears it,
 * closes the socket and interrupts the heartbeat's wait.
 */
package com.garvavia.network.myworkheze.zhibo.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.IMyAidlInterface;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;

/**
 * 直播间的长连接：绑定时用 liveLogin 得到的 token 连接 Configs.SocketHost，第一行发 token 进入直播间，
 * 之后每行是一条消息（json），以 message_ACTION 广播出去；每隔 HEART_BEAT_RATE 发一次心跳，
 * 服务器回的心跳以 heart_beat_ACTION 广播。断开后隔一会儿重连，解绑后关闭。
 */
public class BackService extends Service {
    /**
     * Sent through LocalBroadcastManager, so receivers must register there; a global registration
     * does not receive them.
     */
    public static final String HEART_BEAT_ACTION = "org.feng.heart_beat_ACTION";
    public static final String MESSAGE_ACTION = "org.feng.message_ACTION";
    /** 直播间长连接的端口 */
    public static final int PORT = 7173;
    /** 心跳：发这一行，服务器回同样的一行 */
    public static final String HEART_BEAT_STRING = "heartbeat";
    /**
     * Also the wait before each reconnect.
     */
    private static final long HEART_BEAT_RATE = 3 * 1000;

    private String token;
    /**
     * Volatile so both threads see onDestroy's change without locking.
     */
    private volatile boolean running;
    private Socket socket;
    private PrintWriter writer;
    private Thread heartBeatThread;

    /**
     * The stub declares no methods; the binder returned here serves only to keep the service
     * bound.
     */
    private final IMyAidlInterface.Stub iBackService = new IMyAidlInterface.Stub() {
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Only the first bind starts the threads; a bind while they run reuses them and ignores
        // its token.
        if (!running) {
            token = intent.getStringExtra("token");
            running = true;
            Thread readThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    readLoop();
                }
            }, "BackService-read");
            heartBeatThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    heartBeatLoop();
                }
            }, "BackService-heartbeat");
            readThread.start();
            heartBeatThread.start();
        }
        return iBackService;
    }

    @Override
    public void onDestroy() {
        // Cleared before the socket is closed, so the IOException this causes in the reader is not
        // printed.
        running = false;
        releaseSocket();
        if (heartBeatThread != null) {
            // Wakes the heartbeat from its sleep. The reader is not interrupted; it ends when
            // closing the socket breaks readLine, or after its pause.
            heartBeatThread.interrupt();
        }
        super.onDestroy();
    }

    private void readLoop() {
        while (running) {
            try {
                Socket s = new Socket(Configs.SocketHost, PORT);
                BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
                // If onDestroy ran during the blocking connect, the new socket is closed here
                // instead of being published, since nothing else would close it.
                synchronized (this) {
                    if (!running) {
                        s.close();
                        return;
                    }
                    socket = s;
                    writer = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), "UTF-8"), true);
                }
                // A null token is sent as an empty line.
                sendMsg(token == null ? "" : token);//进入直播间
                String line;
                while ((line = reader.readLine()) != null) {
                    // A line equal to the heartbeat string is the server's echo; any other line is
                    // a message.
                    Intent intent = new Intent(HEART_BEAT_STRING.equals(line) ? HEART_BEAT_ACTION : MESSAGE_ACTION);
                    intent.putExtra("message", line);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                }
            } catch (IOException e) {
                if (running) {
                    e.printStackTrace();
                }
            }
            // Drops the dead connection, then waits one HEART_BEAT_RATE before the loop tries
            // again.
            releaseSocket();
            pause();//断开后隔一会儿重连
        }
    }

    private void heartBeatLoop() {
        while (running) {
            pause();
            // A failed write closes the socket, which forces the reader to reconnect.
            if (running && !sendMsg(HEART_BEAT_STRING)) {
                releaseSocket();
            }
        }
    }

    /** 发一行，没有连接或写失败时返回 false */
    private synchronized boolean sendMsg(String msg) {
        if (writer == null) {
            return false;
        }
        writer.println(msg);
        // PrintWriter swallows I/O errors; checkError flushes and reports whether any write
        // failed. println already flushes because the writer was made with auto-flush.
        return !writer.checkError();
    }

    /**
     * Shares the lock with sendMsg, so a line is never written while the writer is being torn
     * down.
     */
    private synchronized void releaseSocket() {
        writer = null;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            socket = null;
        }
    }

    private void pause() {
        try {
            // An interrupt only ends the wait early; the loops then check running.
            Thread.sleep(HEART_BEAT_RATE);
        } catch (InterruptedException e) {
            // onDestroy 打断等待
        }
    }
}
