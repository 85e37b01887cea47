/*
 * Keeps one Bluetooth RFCOMM link to a tuning device and turns its byte stream into frames for a
 * UI Handler. connect starts a ConnectThread that opens the socket. On success onConnected hands
 * the socket to a ConnectedThread, which sends an opening request chosen by TunerConstants.ecuType
 * and then loops: it reads one frame for that type, then writes the next request. Accepted frames
 * reach the Handler as message what 4, or what 5 for flash-mode tune data, and each state change
 * is posted as what 1 with the state in arg1. Protocol progress lives in fields shared across loop
 * passes, and an IOException ends the loop through connectionLost.
 */
package com.pellefen.tunerview;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class TunerBluetoothCom{
    static int pendingCount;
    /**
     * Taken once from BluetoothAdapter.getDefaultAdapter in the constructor. It is only used to
     * stop discovery and to check isEnabled before connecting and before a connected link is
     * started.
     */
    private final BluetoothAdapter bluetoothAdapter;
    /**
     * Connection state as set in this class: 0 after stop, a failed connect or a lost link, 1
     * after listen, 2 while a ConnectThread is running, 3 once a ConnectedThread has started.
     * Reads and writes go through synchronized methods, so threads see it under the object's lock.
     */
    private int connectionState;
    /**
     * Receives every notification: what 1 for a state change (state in arg1), what 2 with a
     * "device_name" string once connected, what 4 carrying a frame array as obj, and what 5
     * carrying flash-mode data.
     */
    private final Handler handler;
    /**
     * At most one connect attempt is tracked. The field is replaced or cleared only inside methods
     * or blocks synchronized on this object.
     */
    private ConnectThread connectThread;
    /**
     * At most one live reader thread is tracked. connect, listen, stop and onConnected all cancel
     * it first, so starting a new link closes the old socket.
     */
    private ConnectedThread connectedThread;
    /**
     * Set by the ConnectedThread constructor and written from its run loop. Because it is static
     * and public, a newer connection's stream replaces the one every instance and other class
     * sees.
     */
    public static OutputStream outputStream;
    /**
     * Fixed service UUID passed to createRfcommSocketToServiceRecord when each ConnectThread
     * builds its socket.
     */
    private static final UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private String decodedText;
    /**
     * pendingMessage and messageData are reused for the connected notification. onConnected
     * creates a fresh Bundle each time, so a bundle already handed to the Handler is not changed
     * by a later connection.
     */
    private Message pendingMessage;
    private Bundle messageData = new Bundle();
    /**
     * GM_OBD1 checksum state. These are static, so they are shared by all instances, and each
     * frame check resets checksumSum to zero before summing.
     */
    private static int checksumSum;
    private static int checksumByte;
    /**
     * Position counters for the GUFB_PT and ADR2000 byte scans. Each is reset to zero at the start
     * of its branch.
     */
    private int byteIndex;
    private int scanIndex;
    /**
     * SL handshake step from 0 to 7. Each loop pass reads one reply and may advance one step, and
     * the request written after the read depends on the new value. It is static and reset to 0 in
     * the opening request.
     */
    private static int slState = 0;
    /**
     * GM_OBD1 variant chosen from the first reply. True selects the 80-byte frame and the 9-byte
     * poll, false the 77-byte frame and the 5-byte poll.
     */
    private static boolean altHandshake = false;
    private String hexBuffer = "";
     /**
      * Package-visible input stream of the current socket, assigned by the ConnectedThread
      * constructor and read only by its run loop.
      */
     InputStream inputStream;
    /**
     * Flash-mode flag, set when a pass finds bytes waiting before it reads a tune-data frame or a
     * raw dump.
     */
    private boolean dataAvailable = false;

    /**
     * UFS progress. ufsHandshakeDone and ufsReady mark the two completed stages. ufsPending means
     * the last request expects a one-byte 0x4F reply instead of a full reply. ufsRetry asks the
     * next request to use the retry variant of the read definition.
     */
    private boolean ufsHandshakeDone = false;
    private boolean ufsReady = false;
    /**
     * GUFB+ADR2000 and GUFB_SL progress. Each flag turns true only after a single 0x4F byte
     * arrives in its stage, and frames are read only when both are true.
     */
    private boolean gufbPhaseOne = false;
    private boolean gufbPhaseTwo = false;
    private boolean ufsPending = false;
    private boolean ufsRetry = false;
    /**
     * Makes the first GM_OBD1 pass read the 3-byte reply that picks the variant. connect sets it
     * back to true so each new connection chooses again.
     */
    private boolean firstConnect = true;
    /**
     * Shared by the wait-for-data loops. idleCount counts empty sleeps and resets at 10. timedOut
     * tells the branch whether to skip the read on this pass.
     */
    private int idleCount = 0;
    private boolean timedOut = true;
    /**
     * HONDATA_S300_V3 frame length, learned from byte 2 of each frame. It persists across passes,
     * and its start value 67 matches the buffer size chosen in run.
     */
    private int expectedLength = 67;
    /**
     * KTuner and KTuner+ payload length, learned from byte 1 of a frame. Being static, it keeps
     * the last length across connections and instances, and each read loop runs to packetLength +
     * 2.
     */
    private static int packetLength = 96;
    /**
     * KTuner flash data-mode payload length. It is reset to 128 before each frame and then
     * replaced by byte 1, so the total frame is packetSizeLimit + 3 bytes.
     */
    private int packetSizeLimit = 128;
    /**
     * Index of the next OBD2ELM327 command. It is set to 1 after the opening "ATZ\r" and advanced
     * once per reply.
     */
    private int elmStep = 0;
    /**
     * CromeQD2 frame flag. It becomes false when the stream does not hold exactly 16 bytes and
     * true when the 16th byte leaves the stream empty.
     */
    private boolean frameOk = true;
    /**
     * Exceptions caught in this class are logged here as text through FirebaseCrashlytics.log.
     */
    final FirebaseCrashlytics logger = FirebaseCrashlytics.getInstance();

    /**
     * Turns each byte into two uppercase hex digits, high nibble first, so n bytes give 2n
     * characters and an empty array gives an empty string. The & 255 mask is needed because a
     * negative byte widened to int would index far outside the table. For {0x0A, 0xFF}: 10 gives
     * '0' (10 >>> 4) then 'A' (10 & 15); -1 & 255 gives 255, which gives 'F' then 'F'; the result
     * is "0AFF". The handshake branches compare this output with fixed strings.
     */
    private static String toHex(byte[] in) {
        char[] out = new char[in.length * 2];

        for (int i = 0; i < in.length; i++) {
            int in_hex = in[i] & 255;
            out[i * 2] = hexDigits[in_hex >>> 4];
            out[i * 2 + 1] = hexDigits[in_hex & 15];
        }

        return new String(out);
    }
    /**
     * Static and final, so it is filled during class initialization, before any call to toHex can
     * use it.
     */
    private final static char[] hexDigits = "0123456789ABCDEF".toCharArray();

    /**
     * The state starts at 0 by direct assignment, so no what-1 message is posted for it. The
     * Handler passed in receives every later notification.
     */
    TunerBluetoothCom(Handler handler) {
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        this.connectionState = 0;
        this.handler = handler;
    }

    /**
     * Called from ConnectThread.run once the socket is connected. ConnectThread clears
     * connectThread under the lock before calling, so the first cancel normally does nothing and
     * this socket is not closed. Any older ConnectedThread is closed first, so only one reader
     * owns outputStream. If the adapter was switched off in between, no reader starts, no what-2
     * message is sent and the state keeps its earlier value.
     */
    private synchronized void onConnected(BluetoothSocket socket, BluetoothDevice device) {
        if(this.connectThread != null) {
            this.connectThread.cancel();
            this.connectThread = null;
        }

        if(this.connectedThread != null) {
            this.connectedThread.cancel();
            this.connectedThread = null;
        }

        if(this.bluetoothAdapter.isEnabled()) {
            this.connectedThread = new ConnectedThread(socket);
            this.connectedThread.start();
            // The what-2 message with the device name is queued before setState(3), so the Handler
            // sees the name before the connected state.
            this.pendingMessage = this.handler.obtainMessage(2);
            this.messageData = new Bundle();
            this.messageData.putString("device_name", device.getName());
            this.pendingMessage.setData(this.messageData);
            this.handler.sendMessage(this.pendingMessage);
            this.setState(3);
        }

    }

     /**
      * Used when an outgoing attempt fails. setState(0) posts the state change; the what-3 message
      * obtained here is only stored in pendingMessage.
      */
     private void connectionFailed() {
        this.setState(0);
        this.pendingMessage = this.handler.obtainMessage(3);


    }

    /**
     * Used when the read loop ends with an IOException. It moves the state to 0 through setState,
     * so the Handler is told of the change.
     */
    private void connectionLost() {
        this.setState(0);
        this.pendingMessage = this.handler.obtainMessage(3);

    }

    /**
     * Every state change goes through here, so the field and the what-1 message stay in step. arg1
     * carries the new state and arg2 is -1. sendToTarget only queues the message, so the Handler
     * sees it later on its own thread.
     */
    private synchronized void setState(int state) {
        this.connectionState = state;
        this.handler.obtainMessage(1, state, -1).sendToTarget();
    }

     /**
      * A running attempt is cancelled only when the state is 2. The connected reader is always
      * cancelled, because closing its socket ends its loop. The new thread starts before
      * setState(2), but connect holds the lock, so a fast failure's connectionFailed blocks on
      * setState until this method returns. The order of Handler messages is therefore 2, then 0
      * and 1.
      */
     synchronized void connect(BluetoothDevice device) {
        if(this.connectionState == 2 && this.connectThread != null) {
            this.connectThread.cancel();
            this.connectThread = null;
        }

        if(this.connectedThread != null) {
            this.connectedThread.cancel();
            this.connectedThread = null;
        }

        this.connectThread = new ConnectThread(device);
        this.connectThread.start();
        this.setState(2);
        firstConnect = true;
    }

     /**
      * Synchronized so a caller on another thread reads the state last written under the lock.
      */
     public synchronized int getState() {
        return this.connectionState;
    }

     /**
      * Closes both the pending attempt and the live link, then posts state 1. ConnectThread calls
      * it after a failed attempt, so a failure reports state 0 and then 1. No socket is opened
      * here.
      */
     public synchronized void listen() {
        if(this.connectThread != null) {
            this.connectThread.cancel();
            this.connectThread = null;
        }

        if(this.connectedThread != null) {
            this.connectedThread.cancel();
            this.connectedThread = null;
        }

        this.setState(1);
    }

     /**
      * Same teardown as listen but posts state 0. The cancel calls close the sockets, and a
      * blocked read then fails and its thread calls connectionLost.
      */
     synchronized void stop() {
        if(this.connectThread != null) {
            this.connectThread.cancel();
            this.connectThread = null;
        }

        if(this.connectedThread != null) {
            this.connectedThread.cancel();
            this.connectedThread = null;
        }

        this.setState(0);
    }

    /**
     * One outgoing RFCOMM attempt to one device. It either hands the connected socket to
     * onConnected or reports failure, and then it ends.
     */
    private class ConnectThread extends Thread {
        private final BluetoothDevice device;
        private final BluetoothSocket socket;

        /**
         * The socket is created here, before start, so cancel from another thread can close it
         * while connect is blocking. If creation throws, the error is logged and the socket field
         * is null.
         */
        ConnectThread(BluetoothDevice device) {
            this.device = device;
            BluetoothSocket tmp = null;

            try {
                tmp = device.createRfcommSocketToServiceRecord(TunerBluetoothCom.sppUuid);
            } catch (IOException e) {
                logger.log(String.valueOf(e));

            }

            this.socket = tmp;
        }

        /**
         * Discovery is cancelled first because an ongoing scan slows a connection attempt. The
         * connect call blocks until it succeeds, fails, or the socket is closed by cancel.
         */
        @Override
        public void run() {
            this.setName("ConnectThread");
            TunerBluetoothCom.this.bluetoothAdapter.cancelDiscovery();

            try {
                if(TunerBluetoothCom.this.bluetoothAdapter.isEnabled()) {
                    this.socket.connect();
                } else {
                    // With the adapter off the attempt fails, so the state leaves connecting and
                    // the reconnect timer tries again.
                    throw new IOException("Bluetooth is off");
                }
            } catch (IOException e) {
                // Failure path: report state 0, close the socket (errors on close are ignored),
                // then call listen, which posts state 1. The return keeps onConnected from running
                // with a dead socket.
                logger.log(String.valueOf(e));

                TunerBluetoothCom.this.connectionFailed();

                try {
                    this.socket.close();
                } catch (IOException closeError) {

                }

                TunerBluetoothCom.this.listen();
                return;
            }

            // Clearing the field under the outer lock before onConnected keeps onConnected from
            // calling cancel on this thread and closing the socket it is about to hand over.
            synchronized (TunerBluetoothCom.this) {
                TunerBluetoothCom.this.connectThread = null;
            }

            TunerBluetoothCom.this.onConnected(this.socket, this.device);
        }

        /**
         * Closing the socket makes a blocking connect in run throw, which sends run down the
         * failure path.
         */
        void cancel() {
            try {
                this.socket.close();
            } catch (IOException e) {
                logger.log(String.valueOf(e));

            }

        }
    }

    /**
     * Owns a connected socket. The constructor publishes its streams to the outer fields, and run
     * polls the device and parses replies until an IOException.
     */
    private class ConnectedThread extends Thread {
        private final BluetoothSocket socket;


        /**
         * Discovery is stopped again before the streams are taken. If getInputStream or
         * getOutputStream throws, the error is logged and that outer field is set to null. Because
         * outputStream is static, this replaces the stream for every user of the class.
         */
        ConnectedThread(BluetoothSocket socket) {
            TunerBluetoothCom.this.bluetoothAdapter.cancelDiscovery();
            this.socket = socket;
            InputStream tmpIn = null;
            OutputStream tmpOut = null;

            try {
                tmpIn = socket.getInputStream();
                tmpOut = socket.getOutputStream();
            } catch (IOException e) {
                logger.log(String.valueOf(e));

            }

            TunerBluetoothCom.this.inputStream = tmpIn;
            TunerBluetoothCom.outputStream = tmpOut;
        }

        /**
         * The initial buffer size must cover the highest index its read branch writes, for example
         * 147 for UFS frames and 160 for GUFB_SL. Branches that allocate their own array ignore
         * it. An ecuType not listed keeps 41 bytes and is read by the default branch.
         */
        @Override
        public void run() {
            byte[] buffer = new byte[41];
            switch (TunerConstants.ecuType){
                case "NeptuneRTP":
                case "eCtuneRTP":
                case "NeptuneRTP+":
                case "eCtuneRTP+":
                    // Sized from TunerView2.defaultRtpValue at thread start. The RTP branches
                    // later switch that value between 55 and 65 while reading, so the size read
                    // here applies only to the first frame of the "+" variants, which keep reusing
                    // this array.
                    buffer = new byte[TunerView2.defaultRtpValue];
                    break;
                case "KTunerFlashV1.2":
                case "KTunerFlashV2":
                    // Flash mode starts with a 3-byte array, but its branch allocates 500 bytes
                    // each pass. Data mode starts at packetSizeLimit, which is 128 until a frame
                    // reports its own length.
                    if (TunerView2.flashMode){
                        buffer = new byte[3];
                    } else {
                        buffer = new byte[packetSizeLimit];
                    }
                    break;
                case "KTuner":
                case "KTuner+":
                    buffer = new byte[packetLength];
                    break;
                case "CromeQD2":
                    buffer = new byte[16];
                    break;
                case "UFS":
                case "UFS+ADR2000":
                    buffer = new byte[147];
                    break;
                case "GUFB":
                    buffer = new byte[103];
                    break;
                case "HONDATA_S300_V1":
                case "DemonQD2":
                    buffer = new byte[100];
                    break;
                case "HONDATA_S300_V3":
                    buffer = new byte[67];
                    break;
                case "NismotronicSA":
                case "NismotronicSA+":
                    buffer = new byte[90];
                    break;
                case "NismotronicS6":
                    buffer = new byte[92];
                    break;
                case "SL":
                    buffer = new byte[44];
                    break;
                case "AEM":
                    buffer = new byte[21];
                    break;
                case "ECUMaster":
                    buffer = new byte[5];
                    break;
                case "NSX":
                    buffer = new byte[19];
                    break;
                case "CBAZA":
                    buffer = new byte[82];
                    break;
                case "OBD2ELM327":
                    buffer = new byte[50];
                    break;
                case "eCtune":
                    buffer = new byte[52];
                    break;
                case "Neptune":
                    buffer = new byte[51];
                    break;
                case "CromeQD3":
                    buffer = new byte[41];
                    break;
                case "ADR2000":
                    buffer = new byte[1024];
                    break;
                case "GUFB_PT":
                case "GUFB+ADR2000":
                case "GUFB_SL":
                    buffer = new byte[160];
                    break;
                case "GM_OBD1":
                    buffer = new byte[3];
                    break;
            }


            // The reader runs at maximum thread priority and waits 500 ms before its first write.
            // An interrupt only shortens the wait.
            Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
            try {
                Thread.sleep(500);
            } catch ( InterruptedException e ) {
                logger.log(String.valueOf(e));
                e.printStackTrace();
            }
            // This try covers both the opening request and the endless loop, so any IOException in
            // either ends the thread through connectionLost.
            try {
                // Opening request per device type. ECUMaster, eCtuneRTP+, NeptuneRTP+,
                // NismotronicSA+, KTuner+, GUFB_PT and ADR2000 have no case here, so their first
                // pass only reads.
                switch (TunerConstants.ecuType) {
                    case "Neptune":
                    case "NeptuneRTP":
                    case "eCtuneRTP":
                        outputStream.write(ByteConstants.neptunePoll);
                        break;
                    case "CromeQD3":
                        outputStream.write(ByteConstants.cromeQd3Poll);
                        break;
                    case "eCtune":
                        outputStream.write(ByteConstants.eCtunePoll);
                        break;
                    case "DemonQD2":
                        outputStream.write(ByteConstants.demonQd2Init);
                        outputStream.write(ByteConstants.demonQd2Poll);
                        break;
                    case "HONDATA_S300_V1":
                        outputStream.write(ByteConstants.hondataS300V1Poll);
                        break;
                    case "HONDATA_S300_V3":
                        outputStream.write(ByteConstants.hondataS300V3Poll);
                        break;
                    case "NismotronicSA":
                    case "NismotronicS6":
                    case "AEM":
                    case "NSX":
                        outputStream.write(ByteConstants.nismotronicAemNsxPoll);
                        break;
                    case "KTuner":
                        outputStream.write(ByteConstants.ktunerPoll);
                        break;
                    case "KTunerFlashV1.2":
                    case "KTunerFlashV2":
                        if (!TunerView2.flashMode) {
                            outputStream.write(ByteConstants.ktunerFlashDataPoll);
                        } else {
                            // expectingTuneData is set before the request is written, so the first
                            // flash-mode pass treats the reply as tune data rather than as a raw
                            // dump.
                            TunerConstants.expectingTuneData = true;
                            outputStream.write(ByteConstants.tuneDataRequest);
                        }
                        break;
                    case "CBAZA":
                        outputStream.write(ByteConstants.cbazaInit);
                        outputStream.write(ByteConstants.cbazaPoll);
                        break;
                    case "GUFB":
                        outputStream.write(ByteConstants.gufbInit);
                        outputStream.write(ByteConstants.gufbPoll);
                        break;
                    case "GUFB+ADR2000":
                    case "GUFB_SL":
                        // Both GUFB phases are cleared so the two-stage 0x4F handshake restarts on
                        // every connection.
                        gufbPhaseTwo = false;
                        gufbPhaseOne = false;
                        outputStream.write(ByteConstants.gufbAdrStreamDefine);
                        break;
                    // The CromeQD2 request goes out in four parts with 25 ms pauses. The loop
                    // repeats the same sequence after each read, without the final pause.
                    case "CromeQD2":
                        outputStream.write(ByteConstants.cromeQd2PollPart1);
                        try {
                            Thread.sleep(25);
                        } catch ( InterruptedException e ) {
                            logger.log(String.valueOf(e));
                            e.printStackTrace();
                        }
                        outputStream.write(ByteConstants.cromeQd2PollPart2);
                        try {
                            Thread.sleep(25);
                        } catch ( InterruptedException e ) {
                            logger.log(String.valueOf(e));
                            e.printStackTrace();
                        }
                        outputStream.write(ByteConstants.cromeQd2PollPart3);
                        try {
                            Thread.sleep(25);
                        } catch ( InterruptedException e ) {
                            logger.log(String.valueOf(e));
                            e.printStackTrace();
                        }
                        outputStream.write(ByteConstants.cromeQd2PollPart4);
                        try {
                            Thread.sleep(25);
                        } catch ( InterruptedException e ) {
                            logger.log(String.valueOf(e));
                            e.printStackTrace();
                        }
                        break;
                    case "GM_OBD1":
                        outputStream.write(ByteConstants.gmObd1Init);
                        break;
                    case "SL":
                        outputStream.write(ByteConstants.slInit);
                        // SL is static, so it is reset here; otherwise a new connection would
                        // resume at the previous link's handshake step.
                        slState = 0;
                        break;
                    case "UFS":
                    case "UFS+ADR2000":
                        // Only these two UFS flags are cleared here, so the first pass reads the
                        // full reply to ufsInit unless ufsPending is still set from an earlier
                        // run.
                        ufsHandshakeDone = false;
                        ufsReady = false;
                        outputStream.write(ByteConstants.ufsInit);
                        break;
                    case "OBD2ELM327":
                        // The ELM step becomes 1 after this opening command, so the request
                        // written after the first reply is table command 1.
                        String command = "ATZ\r";
                        outputStream.write(command.getBytes());
                        elmStep = 1;
                        break;
                }
                // Each pass reads one reply or frame for the current ecuType, then writes the next
                // request for it. ecuType is read again on each pass, but the buffer size chosen
                // above is not. Only an IOException leaves the loop. An InterruptedException is
                // caught per pass and the request below is still written.
                while (true) {
                    try {
                        switch (TunerConstants.ecuType) {
                            // Scans at most 5 bytes for the 0xA3 marker, keeping the byte before
                            // it in buffer[0]. It then reads 3 more bytes and checks that the low
                            // byte of the signed sum of bytes 0 to 3 equals byte 4; a zero check
                            // byte is refused. Example {0x01, 0xA3, 0x02, 0x03}: 1 - 93 + 2 + 3 =
                            // -87, so the check byte must be 0xA9. If no marker appears in 5
                            // bytes, the pass sends nothing.
                            case "ECUMaster": {
                                byte[] oneByte = new byte[1];
                                buffer = new byte[5];
                                for (int i = 0; i < 5; i++) {
                                    inputStream.read(oneByte, 0, 1);
                                    if (oneByte[0] == (byte) 0xA3) {
                                        buffer[1] = (byte) 0xA3;
                                        for (int i2 = 2; i2 < 5; i2++) {
                                            inputStream.read(oneByte, 0, 1);
                                            buffer[i2] = oneByte[0];
                                            oneByte = new byte[1];
                                        }
                                        int incomingCheck = buffer[4] & 0xFF;
                                        int calculatedSum = 0;
                                        for (int j = 0; j < 4; j++) {
                                            calculatedSum += buffer[j];
                                        }

                                        if (incomingCheck != 0 && (byte) calculatedSum == (byte) incomingCheck) {
                                            Message message = handler.obtainMessage(4, buffer);
                                            message.sendToTarget();
                                            // A fresh array after sending keeps the next frame
                                            // from being written into the array the Handler still
                                            // holds as obj.
                                            buffer = new byte[5];
                                        }
                                        break;
                                    } else {
                                        buffer[0] = oneByte[0];
                                        oneByte = new byte[1];
                                    }

                                }
                                break;
                            }
                            // After pollDelay ms, the reply must be exactly 16 waiting bytes. Any
                            // other count marks the frame bad and discards up to 128 bytes, and
                            // this pass sends nothing. pollDelay must parse as an int, here and in
                            // every wait below.
                            case "CromeQD2": {
                                buffer = new byte[16];
                                Thread.sleep(Integer.parseInt(TunerConstants.pollDelay));
                                if (inputStream.available() != 16) {
                                    frameOk = false;
                                    byte[] dumpBuffer = new byte[128];
                                    inputStream.read(dumpBuffer);
                                    break;
                                }
                                for (int i = 0; i < 16; i++) {
                                    byte[] oneByte = new byte[1];
                                    inputStream.read(oneByte, 0, 1);
                                    buffer[i] = oneByte[0];
                                    // frameOk only becomes true here. If more bytes arrive behind
                                    // the 16th, it keeps its earlier value, and the else branch
                                    // below empties the stream only when it is false.
                                    if (i == 15 && inputStream.available() == 0) {
                                        frameOk = true;
                                    }
                                }
                                if (frameOk) {
                                    Message message = handler.obtainMessage(4, buffer);
                                    message.sendToTarget();
                                } else if (inputStream.available() > 0) {
                                    Log.e("TunerViewBluetoothCom", "clearbuffer");
                                    byte[] dumpBuffer = new byte[inputStream.available()];
                                    inputStream.read(dumpBuffer, 0, inputStream.available());
                                }
                                break;
                            }
                            // After data shows up, 41 bytes are read one at a time with blocking
                            // reads. Byte 40 must equal the low byte of the signed sum of bytes 0
                            // to 39. A mismatch empties whatever is waiting so the next request
                            // starts from an empty stream. With pollDelay 50 the wait gives up
                            // after about 500 ms, no bytes are read, and the request below is
                            // still sent.
                            case "CromeQD3": {
                                buffer = new byte[41];

                                // wait for data, give up after ten empty polls
                                for (int i = 0; i < 10000; i++) {
                                    if (inputStream.available() != 0) {
                                        idleCount = 0;
                                        timedOut = false;
                                        break;
                                    } else {
                                        try {
                                            Thread.sleep(Integer.parseInt(TunerConstants.pollDelay));
                                            if (inputStream.available() != 0) {
                                                idleCount = 0;
                                                timedOut = false;
                                                break;
                                            }
                                        } catch (InterruptedException e) {
                                            logger.log(String.valueOf(e));
                                            e.printStackTrace();
                                        }
                                        timedOut = true;
                                        idleCount++;
                                        if (idleCount == 10) {
                                            idleCount = 0;
                                            break;
                                        }

                                    }

                                }
                                // Reached only when the wait saw data; after ten empty sleeps the
                                // pass skips reading. Unlike several other branches, a zero check
                                // byte is accepted if it matches.
                                if (!timedOut) {
                                    timedOut = false;
                                    idleCount = 0;
                                    byte[] oneByte = new byte[1];
                                    for (int i = 0; i < 41; i++) {
                                        inputStream.read(oneByte, 0, 1);
                                        buffer[i] = oneByte[0];
                                        oneByte = new byte[1];

                                    }
                                    int checksumDec = buffer[40] & 0xFF;
                                    int checkSumSum = 0;
                                    for (int i = 0; i < 40; i++) {
                                        checkSumSum += buffer[i];

                                    }
                                    // Casting both sides to byte compares only the low 8 bits. A
                                    // sum of 300 and a check byte 0x2C both give 44, so a carry
                                    // past 255 does not matter.
                                    if ((byte) checkSumSum == (byte) checksumDec) {
                                        Message message = handler.obtainMessage(4, buffer);
                                        message.sendToTarget();

                                    } else {
                                        if (inputStream.available() > 0) {
                                            Log.e("TunerViewBluetoothCom", "clearbuffer");
                                            byte[] dumpBuffer = new byte[inputStream.available()];
                                            inputStream.read(dumpBuffer, 0, inputStream.available());

                                        }
                                    }
                                }
                                break;
                            }
                            // Same wait-then-read pattern as CromeQD3 with 52-byte frames. Byte 51
                            // must equal the low byte of the sum of bytes 0 to 50, and a mismatch
                            // empties the stream.
                            case "eCtune": {
                                buffer = new byte[52];
                                for (int i = 0; i < 10000; i++) {
                                    if (inputStream.available() != 0) {
                                        idleCount = 0;
                                        timedOut = false;
                                        break;
                                    } else {
                                        try {
                                            Thread.sleep(Integer.parseInt(TunerConstants.pollDelay));
                                            if (inputStream.available() != 0) {
                                                idleCount = 0;
                                                timedOut = false;
                                                break;
                                            }
                                        } catch (InterruptedException e) {
                                            logger.log(String.valueOf(e));
                                            e.printStackTrace();
                                        }
                                        timedOut = true;
                                        idleCount++;
                                        if (idleCount == 10) {
                                            idleCount = 0;
                                            break;
                                        }
                                    }
                                }
                                if (!timedOut) {
                                    timedOut = false;
                                    idleCount = 0;
                                    byte[] oneByte = new byte[1];
                                    for (int i = 0; i < 52; i++) {
                                        inputStream.read(oneByte, 0, 1);
                                        buffer[i] = oneByte[0];
                                        oneByte = new byte[1];
                                    }
                                    int checksumDec = buffer[51] & 0xFF;
                                    int checkSumSum = 0;
                                    for (int i = 0; i < 51; i++) {
                                        checkSumSum += buffer[i];
                                    }
                                    if ((byte) checkSumSum == (byte) checksumDec) {
                                        Message message = handler.obtainMessage(4, buffer);
                                        message.sendToTarget();
                                    } else {
                                        if (inputStream.available() > 0) {
                                            Log.e("TunerViewBluetoothCom", "clearbuffer");
                                            byte[] dumpBuffer = new byte[inputStream.available()];
                                            inputStream.read(dumpBuffer, 0, inputStream.available());
                                        }
                                    }
                                }
                                break;
                            }
                            // Reads defaultRtpValue bytes. The bound is re-read each byte, so a 79
                            // at index 53 shrinks the frame to 55 and turns RTP off while reading.
                            // Example: with 65 the byte at 53 is read at i2 = 53, the value
                            // becomes 55, and the loop stops after i2 = 54. buffer[53] is checked
                            // on every byte, so defaultRtpValue must be at least 54.
                            case "eCtuneRTP": {
                                buffer = new byte[TunerView2.defaultRtpValue];
                                for (int i = 0; i < 10000; i++) {
                                    if (inputStream.available() != 0) {
                                        idleCount = 0;
                                        timedOut = false;
                                        break;
                                    } else {
                                        try {
                                            Thread.sleep(Integer.parseInt(TunerConstants.pollDelay));
                                            if (inputStream.available() != 0) {
                                                idleCount = 0;
                                                timedOut = false;
                                                break;
                                            }
                                        } catch (InterruptedException e) {
                                            logger.log(String.valueOf(e));
                                            e.printStackTrace();
                                        }
                                        timedOut = true;
                                        idleCount++;
                                        if (idleCount == 10) {
                                            idleCount = 0;
                                            break;
                                        }
                                    }
                                }
                                if (!timedOut) {
                                    timedOut = false;
                                    idleCount = 0;
                                    byte[] oneByte = new byte[1];
                                    for (int i2 = 0; i2 < TunerView2.defaultRtpValue; i2++) {
                                        inputStream.read(oneByte, 0, 1);
                                        buffer[i2] = oneByte[0];
                                        oneByte = new byte[1];
                                        if ((buffer[53] & 0xFF) == 79) {
                                            TunerView2.defaultRtpValue = 55;
                                            TunerView2.rtpEnabled = false;
                                        }
                                    }
                                    // Two checks must both pass and both check bytes must be
                                    // nonzero. Bytes 1 to 51 are summed against byte 52; bytes 0
                                    // to 53 against byte 54 without RTP, or bytes 0 to 63 against
                                    // byte 64 with RTP. The RTP case needs a buffer of at least 65
                                    // bytes.
                                    int checksumDec = buffer[52] & 0xFF;
                                    int checksumSum = 0;
                                    for (int j = 1; j < 52; j++) {
                                        checksumSum += buffer[j];
                                    }
                                    int checksumDec2;
                                    int checkSumSum2;
                                    if (!TunerView2.rtpEnabled) {
                                        checksumDec2 = buffer[54] & 0xFF;
                                        checkSumSum2 = 0;
                                        for (int j = 0; j < 54; j++) {
                                            checkSumSum2 += buffer[j];
                                        }
                                    } else {
                                        checksumDec2 = buffer[64] & 0xFF;
                                        checkSumSum2 = 0;
                                        for (int j = 0; j < 64; j++) {
                                            checkSumSum2 += buffer[j];
                                        }
                                    }
                                    if (checksumDec != 0 && checksumDec2 != 0) {
                                        if ((byte) checksumSum == (byte) checksumDec && (byte) checkSumSum2 == (byte) checksumDec2) {
                                            Message message = handler.obtainMessage(4, buffer);
                                            message.sendToTarget();
                                        } else {
                                            // On a failed check, bytes left in the stream are
                                            // discarded on either side of this test.
                                            if (((buffer[2] & 0xFF) == 79 && (buffer[3] & 0xFF) == 13) || ((buffer[1] & 0xFF) == 79 && (buffer[2] & 0xFF) == 13) || ((buffer[3] & 0xFF) == 0) && (buffer[4] & 0xFF) == 0) {
                                                if (inputStream.available() > 0) {
                                                    Log.e("TunerViewBluetoothCom", "clearbuffer");
                                                    byte[] dumpBuffer = new byte[inputStream.available()];
                                                    inputStream.read(dumpBuffer, 0, inputStream.available());
                                                }
                                            } else {
                                                if (inputStream.available() > 0) {
                                                    Log.e("TunerViewBluetoothCom", "clearbuffer");
                                                    byte[] dumpBuffer = new byte[inputStream.available()];
                                                    inputStream.read(dumpBuffer, 0, inputStream.available());
                                                }
                                            }
                                        }
                                    }
                                }
                                break;
                            }
                            // Scans up to defaultRtpValue bytes for a 79, then reads the rest of a
                            // frame into the array chosen at thread start, which is reused across
                            // passes. The first check starts at byte 2 instead of byte 1. No
                            // message is sent on failure, and nothing is drained. break ends the
                            // scan after the first frame attempt, so each pass handles at most one
                            // frame.
                            case "eCtuneRTP+": {
                                byte[] oneByte = new byte[1];
                                for (int i = 0; i < TunerView2.defaultRtpValue; i++) {
                                    inputStream.read(oneByte, 0, 1);
                                    if (oneByte[0] == 79) {
                                        buffer[0] = 79;
                                        for (int i2 = 1; i2 < TunerView2.defaultRtpValue; i2++) {
                                            inputStream.read(oneByte, 0, 1);
                                            buffer[i2] = oneByte[0];
                                            if (buffer[0] != 79) {
                                                i2 = 0;
                                            }
                                            oneByte = new byte[1];
                                            if ((buffer[53] & 0xFF) == 79) {
                                                TunerView2.defaultRtpValue = 55;
                                                TunerView2.rtpEnabled = false;
                                            }
                                        }
                                        int checksumDec = buffer[52] & 0xFF;
                                        int checksumSum = 0;
                                        for (int j = 2; j < 52; j++) {
                                            checksumSum += buffer[j];

                                        }
                                        int checksumDec2;
                                        int checkSumSum2;
                                        if (!TunerView2.rtpEnabled) {
                                            checksumDec2 = buffer[54] & 0xFF;
                                            checkSumSum2 = 0;
                                            for (int j = 0; j < 54; j++) {
                                                checkSumSum2 += buffer[j];

                                            }
                                        } else {
                                            checksumDec2 = buffer[64] & 0xFF;
                                            checkSumSum2 = 0;
                                            for (int j = 0; j < 64; j++) {
                                                checkSumSum2 += buffer[j];

                                            }
                                        }
                                        if (checksumDec != 0 && checksumDec2 != 0) {
                                            if ((byte) checksumSum == (byte) checksumDec && (byte) checkSumSum2 == (byte) checksumDec2) {
                                                Message message = handler.obtainMessage(4, buffer);
                                                message.sendToTarget();
                                            }
                                        }
                                        break;
                                    } else {
                                        oneByte = new byte[1];
                                    }

                                }
                                break;
                            }
                            // The array is sized by defaultRtpValue, but only 51 bytes are read,
                            // so that value must be at least 51. Byte 50 must be nonzero and equal
                            // the low byte of the sum of bytes 0 to 49. A mismatch empties the
                            // stream.
                            case "Neptune": {
                                buffer = new byte[TunerView2.defaultRtpValue];
                                for (int i = 0; i < 10000; i++) {
                                    if (inputStream.available() != 0) {
                                        idleCount = 0;
                                        timedOut = false;
                                        break;
                                    } else {
                                        try {
                                            Thread.sleep(Integer.parseInt(TunerConstants.pollDelay));
                                            if (inputStream.available() != 0) {
                                                idleCount = 0;
                                                timedOut = false;
                                                break;
                                            }
                                        } catch (InterruptedException e) {
                                            logger.log(String.valueOf(e));
                                            e.printStackTrace();
                                        }
                                        timedOut = true;
                                        idleCount++;
                                        if (idleCount == 10) {
                                            idleCount = 0;
                                            break;
                                        }
                                    }
                                }
                                if (!timedOut) {
                                    timedOut = false;
                                    idleCount = 0;
                                    byte[] oneByte = new byte[1];
                                    for (int i2 = 0; i2 < 51; i2++) {
                                        inputStream.read(oneByte, 0, 1);
                                        buffer[i2] = oneByte[0];
                                        oneByte = new byte[1];
                                    }
                                    int checksumDec = buffer[50] & 0xFF;
                                    int checksumSum = 0;
                                    for (int j = 0; j < 50; j++) {
                                        checksumSum += buffer[j];
                                    }
                                    if (checksumDec != 0) {
                                        if ((byte) checksumSum == (byte) checksumDec) {
                                            Message message = handler.obtainMessage(4, buffer);
                                            message.sendToTarget();
                                        } else {
                                            if (inputStream.available() > 0) {
                                                Log.e("TunerViewBluetoothCom", "clearbuffer");
                                                byte[] dumpBuffer = new byte[inputStream.available()];
                                                inputStream.read(dumpBuffer, 0, inputStream.available());
                                            }
                                        }
                                    }
                                }
                                break;
                            }
                            // Like eCtuneRTP, except that a 79 at index 63 while RTP is on fixes
                            // the frame at 65 bytes, and the first check sums bytes 2 to 51. The
                            // second check also passes when byte 54 is 1, whatever byte 54 or 64
                            // holds as a checksum.
                            case "NeptuneRTP": {
                                buffer = new byte[TunerView2.defaultRtpValue];
                                for (int i = 0; i < 10000; i++) {
                                    if (inputStream.available() != 0) {
                                        idleCount = 0;
                                        timedOut = false;
                                        break;
                                    } else {
                                        try {
                                            Thread.sleep(Integer.parseInt(TunerConstants.pollDelay));
                                            if (inputStream.available() != 0) {
                                                idleCount = 0;
                                                timedOut = false;
                                                break;
                                            }
                                        } catch (InterruptedException e) {
                                            logger.log(String.valueOf(e));
                                            e.printStackTrace();
                                        }
                                        timedOut = true;
                                        idleCount++;
                                        if (idleCount == 10) {
                                            idleCount = 0;
                                            break;
                                        }
                                    }
                                }
                                if (!timedOut) {
                                    timedOut = false;
                                    idleCount = 0;
                                    byte[] oneByte = new byte[1];
                                    // The array is allocated again after the wait because the RTP
                                    // length may have changed on the previous pass.
                                    buffer = new byte[TunerView2.defaultRtpValue];
                                    for (int i2 = 0; i2 < TunerView2.defaultRtpValue; i2++) {
                                        inputStream.read(oneByte, 0, 1);
                                        buffer[i2] = oneByte[0];
                                        oneByte = new byte[1];
                                        if ((buffer[53] & 0xFF) == 79) {
                                            TunerView2.defaultRtpValue = 55;
                                            TunerView2.rtpEnabled = false;
                                        } else if (TunerView2.rtpEnabled && (buffer[63] & 0xFF) == 79) {
                                            TunerView2.defaultRtpValue = 65;
                                            TunerView2.rtpEnabled = true;
                                        }
                                    }
                                    int checksumDec = buffer[52] & 0xFF;
                                    int checksumSum = 0;
                                    for (int j = 2; j < 52; j++) {
                                        checksumSum += buffer[j];
                                    }
                                    int checksumDec2;
                                    int checkSumSum2;
                                    if (!TunerView2.rtpEnabled) {
                                        checksumDec2 = buffer[54] & 0xFF;
                                        checkSumSum2 = 0;
                                        for (int j = 0; j < 54; j++) {
                                            checkSumSum2 += buffer[j];
                                        }
                                    } else {
                                        checksumDec2 = buffer[64] & 0xFF;
                                        checkSumSum2 = 0;
                                        for (int j = 0; j < 64; j++) {
                                            checkSumSum2 += buffer[j];
                                        }
                                    }
                                    if (checksumDec != 0 && checksumDec2 != 0) {
                                        if ((byte) checksumSum == (byte) checksumDec && ((byte) checkSumSum2 == (byte) checksumDec2 || (buffer[54] & 0xFF) == 1)) {
                                            Message message = handler.obtainMessage(4, buffer);
                                            message.sendToTarget();
                                        } else {
                                            if (((buffer[2] & 0xFF) == 79 && (buffer[3] & 0xFF) == 13) || ((buffer[1] & 0xFF) == 79 && (buffer[2] & 0xFF) == 13) || ((buffer[3] & 0xFF) == 0) && (buffer[4] & 0xFF) == 0) {
                                                if (inputStream.available() > 0) {
                                                    Log.e("TunerViewBluetoothCom", "clearbuffer");
                                                    byte[] dumpBuffer = new byte[inputStream.available()];
                                                    inputStream.read(dumpBuffer, 0, inputStream.available());
                                                }
                                            } else {
                                                if (inputStream.available() > 0) {
                                                    Log.e("TunerViewBluetoothCom", "clearbuffer");
                                                    byte[] dumpBuffer = new byte[inputStream.available()];
                                                    inputStream.read(dumpBuffer, 0, inputStream.available());
                                                }
                                            }
                                        }
                                    }
                                }
                                break;
                            }
                            // Needs the pair 79, 13 at the start. When buffer[1] is not 13, i2 is
                            // reset to 0 and the loop's increment brings it back to 1, so the next
                            // byte overwrites position 1. Example: 79, 5, 13 leaves buffer[0] = 79
                            // and buffer[1] = 13, and reading continues at index 2. The length
                            // rules and checks match NeptuneRTP; the array is not reallocated.
                            case "NeptuneRTP+": {
                                byte[] oneByte = new byte[1];
                                for (int i = 0; i < TunerView2.defaultRtpValue; i++) {
                                    inputStream.read(oneByte, 0, 1);
                                    if (oneByte[0] == 79) {
                                        buffer[0] = 79;
                                        for (int i2 = 1; i2 < TunerView2.defaultRtpValue; i2++) {
                                            inputStream.read(oneByte, 0, 1);
                                            buffer[i2] = oneByte[0];
                                            if (buffer[0] != 79 || buffer[1] != 13) {
                                                i2 = 0;
                                            }
                                            oneByte = new byte[1];
                                            if ((buffer[53] & 0xFF) == 79) {
                                                TunerView2.defaultRtpValue = 55;
                                                TunerView2.rtpEnabled = false;
                                            } else {
                                                if (TunerView2.rtpEnabled && (buffer[63] & 0xFF) == 79) {
                                                    TunerView2.defaultRtpValue = 65;
                                                    TunerView2.rtpEnabled = true;
                                                }
                                            }


                                        }
                                        int checksumDec = buffer[52] & 0xFF;
                                        int checksumSum = 0;
                                        for (int j = 2; j < 52; j++) {
                                            checksumSum += buffer[j];

                                        }
                                        int checksumDec2;
                                        int checkSumSum2;
                                        if (!TunerView2.rtpEnabled) {
                                            checksumDec2 = buffer[54] & 0xFF;
                                            checkSumSum2 = 0;
                                            for (int j = 0; j < 54; j++) {
                                                checkSumSum2 += buffer[j];

                                            }
                                        } else {
                                            checksumDec2 = buffer[64] & 0xFF;
                                            checkSumSum2 = 0;
                                            for (int j = 0; j < 64; j++) {
                                                checkSumSum2 += buffer[j];

                                            }

                                        }
                                        if (checksumDec != 0 && checksumDec2 != 0) {
                                            if ((byte) checksumSum == (byte) checksumDec && ((byte) checkSumSum2 == (byte) checksumDec2 || (buffer[54] & 0xFF) == 1)) {
                                                Message message = handler.obtainMessage(4, buffer);
                                                message.sendToTarget();
                                            }
                                        }
                                        break;
                                    } else {
                                        oneByte = new byte[1];
                                    }

                                }

                                break;
                            }
                            // Waits for data, then reads a 90-byte frame. Byte 89 must be nonzero
                            // and equal the low byte of the sum of bytes 0 to 88. A mismatch
                            // empties the stream.
                            case "NismotronicSA": {
                                byte[] oneByte = new byte[1];
                                buffer = new byte[90];
                                for (int i = 0; i < 10000; i++) {
                                    if (inputStream.available() != 0) {
                                        idleCount = 0;
                                        timedOut = false;
                                        break;
                                    } else {
                                        try {
                                            Thread.sleep(Integer.parseInt(TunerConstants.pollDelay));
                                            if (inputStream.available() != 0) {
                                                idleCount = 0;
                                                timedOut = false;
                                                break;
                                            }
                                        } catch (InterruptedException e) {
                                            logger.log(String.valueOf(e));
                                            e.printStackTrace();
                                        }
                                        timedOut = true;
                                        idleCount++;
                                        if (idleCount == 10) {
                                            idleCount = 0;
                                            break;
                                        }
                                    }

                                }
                                if (!timedOut) {
                                    timedOut = false;
                                    idleCount = 0;
                                    for (int i = 0; i < 90; i++) {
                                        inputStream.read(oneByte, 0, 1);
                                        buffer[i] = oneByte[0];
                                        oneByte = new byte[1];

                                    }
                                    int checksumDec = buffer[89] & 0xFF;
                                    int checksumSum = 0;
                                    for (int i = 0; i < 89; i++) {
                                        checksumSum += buffer[i];
                                    }
                                    if (checksumDec != 0) {
                                        if ((byte) checksumSum == (byte) checksumDec) {
                                            Message message = handler.obtainMessage(4, buffer);
                                            message.sendToTarget();
                                        } else {
                                            if (inputStream.available() > 0) {
                                                Log.e("TunerViewBluetoothCom", "clearbuffer");
                                                byte[] dumpBuffer = new byte[inputStream.available()];
                                                inputStream.read(dumpBuffer, 0, inputStream.available());

                                            }
                                        }
                                    }
                                }
                                break;
                            }
                            // Scans up to 90 bytes for a 79, then uses the same reset trick as
                            // NeptuneRTP+ so the frame starts 79, 48. The checksum covers bytes 0
                            // to 88 against byte 89, with no zero test. The array is reused from
                            // thread start.
                            case "NismotronicSA+": {
                                byte[] oneByte = new byte[1];
                                for (int i = 0; i < 90; i++) {
                                    inputStream.read(oneByte, 0, 1);
                                    if (oneByte[0] == 79) {
                                        buffer[0] = 79;
                                        for (int i2 = 1; i2 < 90; i2++) {
                                            inputStream.read(oneByte, 0, 1);
                                            buffer[i2] = oneByte[0];
                                            if (buffer[0] != 79 || buffer[1] != 48) {
                                                i2 = 0;
                                            }
                                            oneByte = new byte[1];
                                        }
                                        int checksumDec = buffer[89] & 0xFF;
                                        int checksumSum = 0;
                                        for (int j = 0; j < 89; j++) {
                                            checksumSum += buffer[j];
                                        }
                                        if ((byte) checksumSum == (byte) checksumDec) {
                                            Message message = handler.obtainMessage(4, buffer);
                                            message.sendToTarget();
                                        }
                                        break;
                                    }
                                    oneByte = new byte[1];
                                }
                                break;
                            }
                            // No start marker: exactly 92 bytes are read as they come. Byte 91
                            // must be nonzero and match the low byte of the sum of bytes 0 to 90.
                            case "NismotronicS6": {
                                byte[] oneByte = new byte[1];
                                for (int i = 0; i < 92; i++) {
                                    inputStream.read(oneByte, 0, 1);
                                    buffer[i] = oneByte[0];
                                    oneByte = new byte[1];
                                }
                                int checksumDec = buffer[91] & 0xFF;
                                int checksumSum = 0;
                                for (int i = 0; i < 91; i++) {
                                    checksumSum += buffer[i];
                                }
                                if (checksumDec != 0 && (byte) checksumSum == (byte) checksumDec) {
                                    Message message = handler.obtainMessage(4, buffer);
                                    message.sendToTarget();
                                }
                                break;
                            }
                            // Scans for 0x55 and takes it with the next 20 bytes as one frame.
                            // There is no checksum. After each frame the array is replaced and i
                            // is set to 0, so one pass can deliver several frames. A pass ends
                            // only after about 20 bytes in a row without a marker.
                            case "AEM": {
                                buffer = new byte[21];
                                byte[] oneByte = new byte[1];
                                for (int i = 0; i < 21; i++) {
                                    inputStream.read(oneByte, 0, 1);
                                    if (oneByte[0] == (byte) 0x55) {
                                        buffer[0] = (byte) 0x55;
                                        for (int i2 = 1; i2 < 21; i2++) {
                                            inputStream.read(oneByte, 0, 1);
                                            buffer[i2] = oneByte[0];
                                            oneByte = new byte[1];

                                        }
                                        Message message = handler.obtainMessage(4, buffer);
                                        message.sendToTarget();
                                        buffer = new byte[21];
                                        i = 0;
                                    }
                                    oneByte = new byte[1];
                                }

                                break;
                            }
                            // A frame needs 0x11 followed by 0xEE, then 17 more bytes, 19 in all.
                            // If 0x11 is followed by another byte, that byte is consumed and lost.
                            // i returns to 0 after any 0x11. The array is replaced every
                            // iteration, so a sent frame is never overwritten.
                            case "NSX": {
                                buffer = new byte[19];
                                byte[] oneByte = new byte[1];
                                for (int i = 0; i < 19; i++) {
                                    inputStream.read(oneByte, 0, 1);
                                    if (oneByte[0] == (byte) 0x11) {
                                        buffer[0] = (byte) 0x11;
                                        byte[] nextByte = new byte[1];
                                        inputStream.read(nextByte, 0, 1);
                                        if (nextByte[0] == (byte) 0xEE) {
                                            buffer[1] = (byte) 0xEE;
                                            for (int i2 = 2; i2 < 19; i2++) {
                                                inputStream.read(nextByte, 0, 1);
                                                buffer[i2] = nextByte[0];
                                                nextByte = new byte[1];

                                            }
                                            Message message = handler.obtainMessage(4, buffer);
                                            message.sendToTarget();
                                        }

                                        i = 0;
                                    }
                                    oneByte = new byte[1];
                                    buffer = new byte[19];
                                }

                                break;
                            }
                            // States 0 to 5 each read one byte and advance only on 0x4F. Each of
                            // these steps leaves the switch through its own break, and the request
                            // for the new step is written below. State 0 has no request, so it
                            // keeps reading until a 0x4F arrives. State 6 reads 17 bytes and moves
                            // on only when their hex text matches the expected reply.
                            case "SL": {
                                if (slState == 0) {
                                    byte[] oneByte = new byte[1];
                                    for (int i = 0; i < 1; i++) {
                                        inputStream.read(oneByte, 0, 1);
                                        buffer[i] = oneByte[0];
                                        oneByte = new byte[1];

                                    }
                                    if (buffer[0] == (byte) 0x4F) {
                                        slState = 1;
                                    }
                                    break;
                                }
                                if (slState == 1) {
                                    byte[] oneByte = new byte[1];
                                    for (int i = 0; i < 1; i++) {
                                        inputStream.read(oneByte, 0, 1);
                                        buffer[i] = oneByte[0];
                                        oneByte = new byte[1];

                                    }
                                    if (buffer[0] == 0x4F) {
                                        slState = 2;
                                    }
                                    break;
                                }
                                if (slState == 2) {
                                    byte[] oneByte = new byte[1];
                                    for (int i = 0; i < 1; i++) {
                                        inputStream.read(oneByte, 0, 1);
                                        buffer[i] = oneByte[0];
                                        oneByte = new byte[1];

                                    }
                                    if (buffer[0] == 0x4F) {
                                        slState = 3;
                                    }
                                    break;
                                }
                                if (slState == 3) {
                                    byte[] oneByte = new byte[1];
                                    for (int i = 0; i < 1; i++) {
                                        inputStream.read(oneByte, 0, 1);
                                        buffer[i] = oneByte[0];
                                        oneByte = new byte[1];

                                    }
                                    if (buffer[0] == 0x4F) {
                                        slState = 4;
                                    }
                                    break;
                                }
                                if (slState == 4) {
                                    byte[] oneByte = new byte[1];
                                    for (int i = 0; i < 1; i++) {
                                        inputStream.read(oneByte, 0, 1);
                                        buffer[i] = oneByte[0];
                                        oneByte = new byte[1];

                                    }
                                    if (buffer[0] == 0x4F) {
                                        slState = 5;
                                    }
                                    break;
                                }
                                if (slState == 5) {
                                    byte[] oneByte = new byte[1];
                                    for (int i = 0; i < 1; i++) {
                                        inputStream.read(oneByte, 0, 1);
                                        buffer[i] = oneByte[0];
                                        oneByte = new byte[1];

                                    }
                                    if (buffer[0] == 0x4F) {
                                        slState = 6;
                                    }
                                    break;
                                }
                                if (slState == 6) {
                                    byte[] oneByte = new byte[1];
                                    for (int i = 0; i < 17; i++) {
                                        inputStream.read(oneByte, 0, 1);
                                        buffer[i] = oneByte[0];
                                        oneByte = new byte[1];

                                    }
                                    byte[] check = new byte[17];
                                    System.arraycopy(buffer, 0, check, 0, 17);
                                    String hex = toHex(check);
                                    if (hex.equals("000000000100000059794E4E4E007F003C")) {
                                        slState = 7;
                                    }
                                    break;
                                }
                                // Only state 7 falls through to the send below. It reads up to 44
                                // bytes and stops early when byte 0 is 0x3F; the inner break
                                // leaves only the for loop. Positions it does not reach keep bytes
                                // from earlier reads.
                                if (slState == 7) {
                                    byte[] oneByte = new byte[1];
                                    for (int i = 0; i < 44; i++) {
                                        inputStream.read(oneByte, 0, 1);
                                        buffer[i] = oneByte[0];
                                        if (buffer[0] == (byte) 0x3F) {
                                            break;
                                        }
                                        oneByte = new byte[1];

                                    }

                                }


                                Message message = handler.obtainMessage(4, buffer);
                                message.sendToTarget();

                                break;
                            }
                            // The UFS handshake takes three stages over several passes. The first
                            // reply must match 15 fixed bytes, then a 10-byte reply must match 9
                            // fixed bytes, and after that each pass reads and sends a 147-byte
                            // frame. When the request below set ufsPending, the stage expects a
                            // single 0x4F instead of its full reply.
                            case "UFS":
                            case "UFS+ADR2000": {

                                if (!ufsHandshakeDone) {
                                    byte[] oneByte = new byte[1];
                                    if (!ufsPending) {
                                        for (int i = 0; i < 16; i++) {
                                            inputStream.read(oneByte, 0, 1);
                                            buffer[i] = oneByte[0];
                                            oneByte = new byte[1];

                                        }
                                        byte[] check = new byte[15];
                                        System.arraycopy(buffer, 0, check, 0, 15);
                                        String hex = toHex(check);
                                        // On a match the handshake stage is done. Otherwise the
                                        // request below sends ufsStreamHandshake and sets
                                        // ufsPending, so the next pass waits for a one-byte 0x4F.
                                        if (hex.equals("530A0B0C0D01070151016601C00079")) {
                                            ufsHandshakeDone = true;
                                        } else {
                                            ufsHandshakeDone = false;
                                        }
                                    } else {
                                        for (int i = 0; i < 1; i++) {
                                            inputStream.read(oneByte, 0, 1);
                                            buffer[i] = oneByte[0];
                                            oneByte = new byte[1];

                                        }
                                        if (buffer[0] == 0x4F) {
                                            ufsHandshakeDone = true;
                                        }
                                        ufsPending = false;
                                    }
                                } else {
                                    if (!ufsReady) {
                                        byte[] oneByte = new byte[1];
                                        if (!ufsPending) {
                                            for (int i = 0; i < 10; i++) {
                                                inputStream.read(oneByte, 0, 1);
                                                buffer[i] = oneByte[0];
                                                oneByte = new byte[1];

                                            }
                                            byte[] check = new byte[9];
                                            System.arraycopy(buffer, 0, check, 0, 9);
                                            String hex = toHex(check);
                                            // A mismatch sets ufsRetry. The next request is then
                                            // ufsReadDefineRetry, and its 0x4F reply completes
                                            // this stage.
                                            if (hex.equals("44FF00C80001016771")) {
                                                ufsReady = true;
                                            } else {
                                                ufsReady = false;
                                                ufsRetry = true;

                                            }
                                        } else {
                                            for (int i = 0; i < 1; i++) {
                                                inputStream.read(oneByte, 0, 1);
                                                buffer[i] = oneByte[0];
                                                oneByte = new byte[1];

                                            }
                                            if (buffer[0] == 0x4F) {
                                                ufsReady = true;
                                            }
                                            ufsPending = false;
                                        }
                                    } else {
                                        byte[] oneByte = new byte[1];
                                        for (int i = 0; i < 147; i++) {
                                            inputStream.read(oneByte, 0, 1);
                                            buffer[i] = oneByte[0];
                                            oneByte = new byte[1];

                                        }
                                        Message message = handler.obtainMessage(4, buffer);
                                        message.sendToTarget();
                                    }

                                }
                                break;
                            }
                            // On the first pass after connect, 3 bytes are read. A third byte of
                            // 65 selects the variant with the 9-byte poll and 80-byte frames; any
                            // other value selects the 5-byte poll and 77-byte frames. The chosen
                            // poll replaces the static ByteConstants.gmObd1Poll, which the request
                            // below writes on every pass, including this one.
                            case "GM_OBD1": {
                                if(firstConnect) {
                                    byte[] oneByte = new byte[1];
                                    for (int i = 0; i < 3; i++) {
                                        inputStream.read(oneByte, 0, 1);
                                        buffer[i] = oneByte[0];
                                        oneByte = new byte[1];

                                    }
                                        if (buffer[2] == 65){
                                            firstConnect = false;
                                            altHandshake = true;
                                            ByteConstants.gmObd1Poll = new byte[] { (byte)75, (byte)5, (byte)73, (byte)-12, (byte)87, (byte)1, (byte)0, (byte)-76, (byte)-103 };
                                            buffer = new byte[80];
                                        } else {
                                            ByteConstants.gmObd1Poll = new byte[] { (byte)-12, (byte)87, (byte)1, (byte)0, (byte)-76 };
                                            firstConnect = false;
                                            altHandshake = false;
                                            buffer = new byte[77];
                                        }

                                } else {
                                    byte[] frameByte = new byte[1];
                                    if (altHandshake) {
                                        for (int i = 0; i < 80; i++) {
                                            inputStream.read(frameByte, 0, 1);
                                            buffer[i] = frameByte[0];
                                            frameByte = new byte[1];
                                        }
                                    } else {
                                        // The short variant fills only positions 8 to 76.
                                        // Positions 0 to 7 of the fresh 77-byte array stay zero,
                                        // so they add nothing to the checksum over 0 to 75.
                                        for (int i = 8; i < 77; i++) {
                                            inputStream.read(frameByte, 0, 1);
                                            buffer[i] = frameByte[0];
                                            frameByte = new byte[1];
                                        }
                                    }
                                    if (altHandshake){
                                        checksumSum = 0;
                                        checksumByte = buffer[79] & 0xFF;
                                        for (int i = 0; i < 79; i++) {
                                            checksumSum += buffer[i];
                                        }
                                        } else {
                                        checksumSum = 0;
                                        checksumByte = buffer[76] & 0xFF;
                                        for (int i = 0; i < 76; i++) {
                                            checksumSum += buffer[i];
                                        }
                                    }
                                        // The array is not replaced after sending, so the next
                                        // frame is read into the array the Handler was given.
                                        if ((byte) checksumSum == (byte) checksumByte) {
                                            Message message = handler.obtainMessage(4, buffer);
                                            message.sendToTarget();
                                        }

                                }

                                break;
                            }
                            // This wait sleeps without checking again after each sleep, so data is
                            // noticed only at the top of the next iteration. After ten empty
                            // sleeps the pass reads nothing.
                            case "KTuner": {
                                for (int i = 0; i < 10000; i++) {
                                    if (inputStream.available() != 0) {
                                        idleCount = 0;
                                        timedOut = false;
                                        break;
                                    } else {
                                        try {
                                            Thread.sleep(Integer.parseInt(TunerConstants.pollDelay));
                                        } catch (InterruptedException e) {
                                            logger.log(String.valueOf(e));
                                            e.printStackTrace();
                                        }
                                        timedOut = true;
                                        idleCount++;
                                        if (idleCount == 10) {
                                            idleCount = 0;
                                            break;
                                        }
                                    }
                                }
                                if (!timedOut) {
                                    byte[] oneByte = new byte[1];
                                    // byte 1 carries the payload length
                                    for (int i = 0; i < packetLength + 2; i++) {
                                        inputStream.read(oneByte, 0, 1);
                                        buffer[i] = oneByte[0];
                                        oneByte = new byte[1];
                                        if (i == 1) {
                                            packetLength = buffer[1] & 0xFF;
                                            if (packetLength + 2 != buffer.length) {
                                                buffer = new byte[packetLength + 2];
                                                buffer[0] = 79;
                                                buffer[1] = (byte) packetLength;
                                            }
                                        }
                                    }
                                    Message message = handler.obtainMessage(4, buffer);
                                    message.sendToTarget();
                                }
                                break;
                            }
                            // Scans for 0xB0 and reads a frame whose length comes from byte 1, as
                            // in KTuner. After reallocation byte 0 is 79, not 0xB0. The outer scan
                            // keeps going after a frame, and the what-4 message goes out once per
                            // pass whether or not a marker was seen.
                            case "KTuner+": {
                                byte[] oneByte = new byte[1];
                                for (int i = 0; i < packetLength + 2; i++) {
                                    inputStream.read(oneByte, 0, 1);
                                    if (oneByte[0] == (byte) 0xB0) {
                                        buffer[0] = (byte) 0xB0;
                                        for (int i2 = 1; i2 < packetLength + 2; i2++) {
                                            inputStream.read(oneByte, 0, 1);
                                            buffer[i2] = oneByte[0];
                                            oneByte = new byte[1];
                                            if (i2 == 1) {
                                                packetLength = buffer[1] & 0xFF;
                                                if (packetLength + 2 != buffer.length) {
                                                    buffer = new byte[packetLength + 2];
                                                    buffer[0] = 79;
                                                    buffer[1] = (byte) packetLength;
                                                }
                                            }
                                        }
                                    }
                                }
                                Message message = handler.obtainMessage(4, buffer);
                                message.sendToTarget();
                                break;
                            }
                            // In flash mode with tune data expected: while connectionActive is
                            // true, waiting bytes are drained one at a time; when the stream is
                            // empty, the flag is cleared and the tune-data request is sent again.
                            // Otherwise each pass either reads one frame or sleeps once, and after
                            // ten empty passes the request is repeated.
                            case "KTunerFlashV2":
                            case "KTunerFlashV1.2": {
                                if (TunerView2.flashMode){
                                    buffer = new byte[500];
                                    if (TunerConstants.expectingTuneData) {
                                        if (TunerView2.connectionActive) {
                                            for (int i = 0; i < 10000; i++) {
                                                if (inputStream.available() < 1) {
                                                    TunerView2.connectionActive = false;
                                                    outputStream.write(ByteConstants.tuneDataRequest);
                                                    break;
                                                } else {
                                                    byte[] dumpBuffer = new byte[1];
                                                    inputStream.read(dumpBuffer, 0, 1);
                                                }
                                            }
                                        } else {
                                            dataAvailable = false;
                                            if (inputStream.available() != 0) {
                                                dataAvailable = true;
                                                idleCount = 0;
                                                timedOut = false;
                                            } else {
                                                try {
                                                    Thread.sleep(Integer.parseInt(TunerConstants.pollDelay));

                                                } catch (InterruptedException e) {
                                                    logger.log(String.valueOf(e));
                                                    e.printStackTrace();
                                                }
                                                timedOut = true;
                                                idleCount++;
                                                if (idleCount == 10) {
                                                    outputStream.write(ByteConstants.tuneDataRequest);
                                                    idleCount = 0;
                                                }
                                            }
                                            if (dataAvailable) {
                                                timedOut = false;
                                                idleCount = 0;
                                                byte[] oneByte = new byte[1];
                                                buffer = new byte[500];
                                                int frameStarted = 0;
                                                // frames start with 0xA4
                                                for (int i = 0; i < 500; i++) {
                                                    // A first byte other than A4 is dropped by undoing
                                                    // the increment, so i stays 0. When nothing else is
                                                    // waiting, the request is sent again and the frame
                                                    // is abandoned. After a valid start, reading stops
                                                    // at the first moment the stream is empty, so a
                                                    // frame is whatever arrived in one burst.
                                                    inputStream.read(oneByte, 0, 1);
                                                    buffer[i] = oneByte[0];
                                                    if (i == 0 && !TunerView2.bytesToHex(oneByte).equals("A4")) {
                                                        i--;
                                                        oneByte = new byte[1];
                                                        buffer = new byte[500];
                                                        if (inputStream.available() == 0) {
                                                            outputStream.write(ByteConstants.tuneDataRequest);
                                                            dataAvailable = false;
                                                            break;
                                                        }
                                                    } else {
                                                        buffer[i] = oneByte[0];
                                                        oneByte = new byte[1];
                                                        int available = inputStream.available();
                                                        frameStarted = 1;
                                                        if (available == 0) {
                                                            break;
                                                        }
                                                    }

                                                }
                                                // Only frames that began with A4 are sent, as what
                                                // 5, and a fresh array follows so the Handler keeps
                                                // its own copy.
                                                if (frameStarted != 0) {
                                                    Message message = handler.obtainMessage(5, buffer);
                                                    message.sendToTarget();
                                                    buffer = new byte[500];
                                                }
                                            }
                                        }
                                    } else {
                                        // Flash mode without tune data expected checks available
                                        // up to 10000 times with no sleep. Any waiting bytes are
                                        // then copied until the stream is empty and sent as what
                                        // 5.
                                        byte[] oneByte = new byte[1];
                                        dataAvailable = false;
                                        for (int i = 0; i < 10000; i++) {
                                            if (inputStream.available() != 0) {
                                                dataAvailable = true;
                                                break;
                                            }
                                        }
                                        if (dataAvailable) {
                                            for (int i = 0; i < 1000; i++) {
                                                if (inputStream.available() == 0) {
                                                    break;
                                                }
                                                inputStream.read(oneByte, 0, 1);
                                                buffer[i] = oneByte[0];
                                                oneByte = new byte[1];
                                            }
                                            Message message = handler.obtainMessage(5, buffer);
                                            message.sendToTarget();
                                            buffer = new byte[3];
                                        }
                                    }
                                } else {
                                    // Data mode: the wait is the same as in KTuner. Each frame
                                    // starts from a 128-byte limit and then takes its length from
                                    // byte 1, for a total of that length plus 3. Example: byte 1 =
                                    // 40 gives a 43-byte frame.
                                    byte[] oneByte = new byte[1];
                                    for (int i = 0; i < 10000; i++) {
                                        if (inputStream.available() != 0) {
                                            idleCount = 0;
                                            timedOut = false;
                                            break;
                                        } else {
                                            try {
                                                Thread.sleep(Integer.parseInt(TunerConstants.pollDelay));
                                            } catch (InterruptedException e) {
                                                logger.log(String.valueOf(e));
                                                e.printStackTrace();
                                            }
                                            timedOut = true;
                                            idleCount++;
                                            if (idleCount == 10) {
                                                idleCount = 0;
                                                break;
                                            }

                                        }

                                    }
                                    if (!timedOut) {
                                        packetSizeLimit = 128;
                                        timedOut = false;
                                        idleCount = 0;
                                        boolean complete = true;
                                        buffer = new byte[packetSizeLimit + 3];
                                        byte startByte = 0;
                                        for (int i = 0; i < packetSizeLimit + 3; i++) {
                                            if (inputStream.available() != 0) {
                                                inputStream.read(oneByte, 0, 1);
                                                buffer[i] = oneByte[0];
                                                if (i == 0) {
                                                    startByte = oneByte[0];
                                                }
                                                oneByte = new byte[1];
                                                if (i == 1) {
                                                    packetSizeLimit = buffer[1] & 0xFF;
                                                    if ((packetSizeLimit + 3) != buffer.length) {
                                                        buffer = new byte[packetSizeLimit + 3];
                                                        buffer[0] = startByte;
                                                        buffer[1] = (byte) packetSizeLimit;
                                                    }
                                                }
                                            } else {
                                                // Bytes are read only while some are waiting. If the
                                                // stream empties before the frame is full, it is
                                                // marked incomplete and dropped, and only complete
                                                // frames starting with 0xB1 are sent.
                                                complete = false;
                                                break;
                                            }

                                        }
                                        if (complete && buffer[0] == (byte) 0xB1) {
                                            Message message = handler.obtainMessage(4, buffer);
                                            message.sendToTarget();
                                        }
                                    }
                                }
                                break;
                            }
                            // Reads up to 82 bytes but stops right after the first byte when that
                            // byte is 79, 84 or 63. The checksum over bytes 0 to 80 against byte
                            // 81 then runs on whatever the reused array holds, including bytes
                            // from earlier passes.
                            case "CBAZA": {
                                byte[] oneByte = new byte[1];
                                for (int i = 0; i < 82; i++) {
                                    inputStream.read(oneByte, 0, 1);
                                    buffer[i] = oneByte[0];
                                    oneByte = new byte[1];
                                    if ((buffer[0] & 0xFF) == 79 || (buffer[0] & 0xFF) == 84 || (buffer[0] & 0xFF) == 63) {
                                        break;
                                    }
                                }
                                int checksumCbaza = buffer[81] & 0xFF;
                                int checkSumSumcbaza = 0;
                                for (int j = 0; j < 81; j++) {
                                    checkSumSumcbaza += buffer[j];

                                }
                                if ((byte) checkSumSumcbaza == (byte) checksumCbaza) {
                                    Message message = handler.obtainMessage(4, buffer);
                                    message.sendToTarget();
                                }
                                break;
                            }
                            // Same rule as CBAZA with 103 bytes: byte 102 is checked against the
                            // low byte of the sum of bytes 0 to 101 in the reused array.
                            case "GUFB": {
                                byte[] oneByte = new byte[1];
                                for (int i = 0; i < 103; i++) {
                                    inputStream.read(oneByte, 0, 1);
                                    buffer[i] = oneByte[0];
                                    oneByte = new byte[1];
                                    if ((buffer[0] & 0xFF) == 79 || (buffer[0] & 0xFF) == 84 || (buffer[0] & 0xFF) == 63) {
                                        break;
                                    }
                                }
                                int checksumgufb = buffer[102] & 0xFF;
                                int checkSumSumgufb = 0;
                                for (int j = 0; j < 102; j++) {
                                    checkSumSumgufb += buffer[j];

                                }
                                if ((byte) checkSumSumgufb == (byte) checksumgufb) {
                                    Message message = handler.obtainMessage(4, buffer);
                                    message.sendToTarget();
                                }
                                break;
                            }
                            // Scans up to 160 bytes for 0x4F, then reads 159 more. If the byte
                            // read at i == 2 is another 0x4F, i is set to 0, so that byte is
                            // stored as the new start and filling resumes at index 1. Byte 159
                            // must match the low byte of the sum of bytes 0 to 158.
                            case "GUFB_PT": {
                                byte[] oneByte = new byte[1];
                                buffer = new byte[160];
                                byteIndex = 0;
                                byteIndex = 0;
                                while(byteIndex < 160){
                                    inputStream.read(oneByte, 0, 1);
                                    if (oneByte[0] == (byte) 0x4F) {
                                        buffer[0] = (byte) 0x4F;
                                        for (int i = 1; i < 160; i++) {
                                            inputStream.read(oneByte, 0, 1);
                                            if (buffer[0] == (byte) 0x4F && oneByte[0] == (byte) 0x4F && i == 2) {
                                                i = 0;
                                            }
                                            buffer[i] = oneByte[0];
                                            oneByte = new byte[1];
                                        }
                                        int checksumgufbpt = buffer[159] & 0xFF;
                                        int checkSumSumgufbpt = 0;
                                        for (int j = 0; j < 159; j++) {
                                            checkSumSumgufbpt += buffer[j];

                                        }
                                        if ((byte) checkSumSumgufbpt == (byte) checksumgufbpt) {
                                            Message message = handler.obtainMessage(4, buffer);
                                            message.sendToTarget();
                                        }
                                        byteIndex = 0;
                                        break;
                                    }
                                    byteIndex++;
                                }


                                break;
                            }
                            // Reads into a fresh 60-byte array until the 0x3E byte or 50 bytes.
                            // Positions after the last read stay zero, and the whole 60-byte array
                            // is sent. The pass ends when 0x3E arrives, so one command is written
                            // per reply.
                            case "OBD2ELM327": {
                                buffer = new byte[60];


                                byte[] oneByte = new byte[1];
                                for (int i = 0; i < 50; i++) {
                                    inputStream.read(oneByte, 0, 1);
                                    buffer[i] = oneByte[0];
                                    oneByte = new byte[1];
                                    if ((buffer[i] == (byte) 0x3E)) {
                                        break;
                                    }

                                }
                                hexBuffer = toHex(buffer);
                                int elmCounter = 0;

                                while (elmCounter < hexBuffer.length()) {
                                    Integer.parseInt(hexBuffer.substring(elmCounter, elmCounter + 2), 16);
                                    elmCounter = elmCounter + 2;
                                }
                                Message message = handler.obtainMessage(4, buffer);
                                message.sendToTarget();


                                hexBuffer = "";

                                break;
                            }
                            // Stage one waits for a single 0x4F after the stream definition, stage
                            // two for another after the read definition. A wrong byte keeps the
                            // stage, so the request below repeats it. Once both stages are done,
                            // each pass reads and sends a 160-byte frame.
                            case "GUFB+ADR2000":
                            case "GUFB_SL": {
                                byte[] oneByte = new byte[1];


                                if (!gufbPhaseOne) {
                                    for (int i = 0; i < 1; i++) {
                                        inputStream.read(oneByte, 0, 1);
                                        buffer[i] = oneByte[0];
                                        oneByte = new byte[1];
                                    }
                                    if (buffer[0] == (byte) 0x4F) {
                                        gufbPhaseOne = true;
                                    } else {
                                        gufbPhaseOne = false;
                                    }
                                } else if (!gufbPhaseTwo) {
                                    for (int i = 0; i < 1; i++) {
                                        inputStream.read(oneByte, 0, 1);
                                        buffer[i] = oneByte[0];
                                        oneByte = new byte[1];
                                    }
                                    if (buffer[0] == (byte) 0x4F) {
                                        gufbPhaseTwo = true;
                                    } else {
                                        gufbPhaseTwo = false;
                                    }
                                } else {
                                    for (int i = 0; i < 160; i++) {
                                        inputStream.read(oneByte, 0, 1);
                                        buffer[i] = oneByte[0];
                                        oneByte = new byte[1];
                                    }
                                    Message message = handler.obtainMessage(4, buffer);
                                    message.sendToTarget();
                                }


                                break;
                            }
                            // Scans up to 85 bytes for byte 49 followed by 82. It then copies that
                            // pair into bytes 0 and 1 and reads 86 more into a fresh 88-byte
                            // array, which is sent as what 4. If the pair does not appear within
                            // 85 bytes, nothing is sent.
                            case "ADR2000": {
                                buffer = new byte[88];
                                byte[] scanBuffer = new byte[88];
                                byte[] oneByte = new byte[1];
                                scanIndex = 0;
                                while (scanIndex < 85) {
                                    inputStream.read(oneByte, 0, 1);
                                    scanBuffer[scanIndex] = oneByte[0];
                                    if (oneByte[0] == 82 && scanIndex > 0 && scanBuffer[scanIndex - 1] == 49) {//82 is R
                                        buffer[0] = scanBuffer[scanIndex - 1];
                                        buffer[1] = oneByte[0];
                                        for (int g = 2; g < 88; g++) {
                                            inputStream.read(oneByte, 0, 1);
                                            buffer[g] = oneByte[0];
                                        }
                                        // decodedText maps each byte, masked to 0 to 255, to one
                                        // character, so the 88 bytes become an 88-character
                                        // string.
                                        decodedText = String.valueOf(Character.toChars(buffer[0] & 0xFF));
                                        for (int g2 = 1; g2 < 88; g2++) {
                                            decodedText = decodedText + String.valueOf(Character.toChars(buffer[g2] & 0xFF));
                                        }
                                        Message message = handler.obtainMessage(4, buffer);
                                        message.sendToTarget();
                                        scanIndex = 0;
                                        break;
                                    }
                                    scanIndex++;
                                }
                                break;
                            }
                            // Reads a fixed 58 bytes into the 100-byte array from thread start and
                            // sends it with no check. Bytes 58 and above keep their earlier
                            // contents.
                            case "HONDATA_S300_V1": {
                                byte[] oneByte = new byte[1];
                                for (int i = 0; i < 58; i++) {
                                    inputStream.read(oneByte, 0, 1);
                                    buffer[i] = oneByte[0];
                                    oneByte = new byte[1];

                                }
                                Message message = handler.obtainMessage(4, buffer);
                                message.sendToTarget();


                                break;
                            }
                            case "HONDATA_S300_V3": {
                                byte[] oneByte = new byte[1];
                                boolean lengthValid = true;
                                // byte 2 carries the frame length
                                for (int i = 0; i < expectedLength; i++) {
                                    inputStream.read(oneByte, 0, 1);
                                    buffer[i] = oneByte[0];
                                    oneByte = new byte[1];
                                    if (i == 2) {
                                        int frameLength = buffer[2] & 0xFF;
                                        // A length under 3 would leave no room for the 3 header
                                        // bytes already read, so the pass sends nothing and keeps
                                        // the previous expectedLength. After reallocation bytes 0
                                        // and 1 are set to 0x00 and 0x35, not the bytes received.
                                        // Example: byte 2 = 40 gives a 40-byte frame read up to i
                                        // = 39.
                                        if (frameLength < 3) {
                                            lengthValid = false;
                                            break;
                                        }
                                        expectedLength = frameLength;
                                        if (expectedLength != buffer.length) {
                                            buffer = new byte[expectedLength];
                                            buffer[0] = 0x00;
                                            buffer[1] = 0x35;
                                            buffer[2] = (byte) expectedLength;

                                        }
                                    }
                                }

                                if (lengthValid) {
                                    Message message = handler.obtainMessage(4, buffer);
                                    message.sendToTarget();
                                }

                                break;
                            }
                            // Types without their own branch, such as DemonQD2, wait pollDelay ms,
                            // then take whatever one read returns. The byte count is not used, so
                            // positions beyond it keep older bytes, and the same array is sent on
                            // every pass.
                            default: {
                                Thread.sleep(Integer.parseInt(TunerConstants.pollDelay));
                                inputStream.read(buffer);
                                Message message = handler.obtainMessage(4, buffer);
                                message.sendToTarget();
                                break;
                            }
                        }
                    } catch (InterruptedException e) {
                        logger.log(String.valueOf(e));
                        e.printStackTrace();
                    }

                    // The next request goes out only after the read above. ECUMaster, NSX,
                    // KTuner+, the RTP "+" variants, NismotronicSA+, GUFB_PT and ADR2000 have no
                    // case here, so their passes only read.
                    switch (TunerConstants.ecuType) {
                        case "CromeQD2":
                            outputStream.write(ByteConstants.cromeQd2PollPart1);
                            try {
                                Thread.sleep(25);
                            } catch ( InterruptedException e ) {
                                logger.log(String.valueOf(e));
                                e.printStackTrace();
                            }
                            outputStream.write(ByteConstants.cromeQd2PollPart2);
                            try {
                                Thread.sleep(25);
                            } catch ( InterruptedException e ) {
                                logger.log(String.valueOf(e));
                                e.printStackTrace();
                            }
                            outputStream.write(ByteConstants.cromeQd2PollPart3);
                            try {
                                Thread.sleep(25);
                            } catch ( InterruptedException e ) {
                                logger.log(String.valueOf(e));
                                e.printStackTrace();
                            }
                            outputStream.write(ByteConstants.cromeQd2PollPart4);
                            break;
                        case "DemonQD2":
                            outputStream.write(ByteConstants.demonQd2Poll);
                            break;
                        case "HONDATA_S300_V1":
                            outputStream.write(ByteConstants.hondataS300V1Poll);
                            break;
                        case "HONDATA_S300_V3":
                            outputStream.write(ByteConstants.hondataS300V3Poll);
                            break;
                        case "NismotronicSA":
                        case "NismotronicS6":
                        case "AEM":
                            outputStream.write(ByteConstants.nismotronicAemNsxPoll);
                            break;
                        case "KTuner":
                            outputStream.write(ByteConstants.ktunerPoll);
                            break;
                        case "KTunerFlashV1.2":
                        case "KTunerFlashV2":
                            // In flash mode nothing is written here; that branch sends its own
                            // tune-data requests.
                            if (!TunerView2.flashMode) {
                                outputStream.write(ByteConstants.ktunerFlashDataPoll);
                            }
                            break;
                        case "Neptune":
                        case "NeptuneRTP":
                        case "eCtuneRTP":
                            outputStream.write(ByteConstants.neptunePoll);
                            break;
                        case "CromeQD3":
                            outputStream.write(ByteConstants.cromeQd3Poll);
                            break;
                        case "eCtune":
                            outputStream.write(ByteConstants.eCtunePoll);
                            break;
                        case "CBAZA":
                            outputStream.write(ByteConstants.cbazaPoll);
                            break;
                        case "GUFB":
                            outputStream.write(ByteConstants.gufbPoll);
                            break;
                        case "GUFB+ADR2000":
                        case "GUFB_SL":
                            // The request follows the GUFB stages: the stream definition until the
                            // first 0x4F, the read definition until the second, then the data poll
                            // on every pass.
                            if (gufbPhaseOne) {
                                if (!gufbPhaseTwo) {
                                    outputStream.write(ByteConstants.gufbAdrReadDefine);
                                } else {
                                    outputStream.write(ByteConstants.gufbAdrDataPoll);
                                }

                            } else {
                                outputStream.write(ByteConstants.gufbAdrStreamDefine);
                            }
                            break;
                        case "GM_OBD1":
                            outputStream.write(ByteConstants.gmObd1Poll);
                            break;
                        case "SL":
                            // State 0 sends nothing. Each later state writes the request whose
                            // reply the next pass checks, so a failed check resends the same step.
                            if (slState == 1) {
                                outputStream.write(ByteConstants.slHandshakeStep1);
                            } else if (slState == 2) {
                                outputStream.write(ByteConstants.slHandshakeStep2);
                            } else if (slState == 3) {
                                outputStream.write(ByteConstants.slHandshakeStep3);
                            } else if (slState == 4) {
                                outputStream.write(ByteConstants.slHandshakeStep4);
                            } else if (slState == 5) {
                                outputStream.write(ByteConstants.slHandshakeStep5);
                            } else if (slState == 6) {
                                outputStream.write(ByteConstants.slHandshakeStep6);
                            } else if (slState == 7) {
                                outputStream.write(ByteConstants.slDataPoll);
                            }
                            break;
                        case "UFS":
                        case "UFS+ADR2000":
                            // UFS sequence: after a matched first reply, ufsReadDefine is sent; a
                            // failed first reply sends ufsStreamHandshake with ufsPending set. A
                            // failed second reply sends ufsReadDefineRetry with ufsPending set and
                            // ufsRetry cleared. Once ready, each pass sends ufsDataPoll.
                            if (ufsReady){
                                outputStream.write(ByteConstants.ufsDataPoll);
                            } else {
                                if (ufsHandshakeDone){
                                    if (!ufsRetry){
                                        outputStream.write(ByteConstants.ufsReadDefine);

                                    } else {
                                        outputStream.write(ByteConstants.ufsReadDefineRetry);
                                        ufsPending = true;
                                        ufsRetry = false;
                                    }

                                } else {
                                    outputStream.write(ByteConstants.ufsStreamHandshake);
                                    ufsPending = true;
                                }
                            }


                            break;
                        case "OBD2ELM327":
                            // A new ObdCommandTable is built on each pass. Steps 1 to 9 send their
                            // table command once; steps 10 to 38 then repeat in a cycle, because
                            // step 38 sends command 38 and sets the step back to 10.
                            ObdCommandTable commandTable = new ObdCommandTable();
                            if (elmStep == 1) {
                                outputStream.write(commandTable.getCommand(1).getBytes());
                                elmStep = 2;
                            } else if (elmStep == 2) {
                                outputStream.write(commandTable.getCommand(2).getBytes());
                                elmStep = 3;
                            } else if (elmStep == 3) {
                                outputStream.write(commandTable.getCommand(3).getBytes());
                                elmStep = 4;
                            } else if (elmStep == 4) {
                                outputStream.write(commandTable.getCommand(4).getBytes());
                                elmStep = 5;
                            } else if (elmStep == 5) {
                                outputStream.write(commandTable.getCommand(5).getBytes());
                                elmStep = 6;
                            } else if (elmStep == 6) {
                                outputStream.write(commandTable.getCommand(6).getBytes());
                                elmStep = 7;
                            } else if (elmStep == 7) {
                                outputStream.write(commandTable.getCommand(7).getBytes());
                                elmStep = 8;
                            } else if (elmStep == 8) {
                                outputStream.write(commandTable.getCommand(8).getBytes());
                                elmStep = 9;
                            } else if (elmStep == 9) {
                                outputStream.write(commandTable.getCommand(9).getBytes());
                                elmStep = 10;
                            } else if (elmStep == 10) {
                                outputStream.write(commandTable.getCommand(10).getBytes());
                                elmStep = 11;
                            } else if (elmStep == 11) {
                                outputStream.write(commandTable.getCommand(11).getBytes());
                                elmStep = 12;
                            } else if (elmStep == 12) {
                                outputStream.write(commandTable.getCommand(12).getBytes());
                                elmStep = 13;
                            } else if (elmStep == 13) {
                                outputStream.write(commandTable.getCommand(13).getBytes());
                                elmStep = 14;
                            } else if (elmStep == 14) {
                                outputStream.write(commandTable.getCommand(14).getBytes());
                                elmStep = 15;
                            } else if (elmStep == 15) {
                                outputStream.write(commandTable.getCommand(15).getBytes());
                                elmStep = 16;
                            } else if (elmStep == 16) {
                                outputStream.write(commandTable.getCommand(16).getBytes());
                                elmStep = 17;
                            } else if (elmStep == 17) {
                                outputStream.write(commandTable.getCommand(17).getBytes());
                                elmStep = 18;
                            } else if (elmStep == 18) {
                                outputStream.write(commandTable.getCommand(18).getBytes());
                                elmStep = 19;
                            } else if (elmStep == 19) {
                                outputStream.write(commandTable.getCommand(19).getBytes());
                                elmStep = 20;
                            } else if (elmStep == 20) {
                                outputStream.write(commandTable.getCommand(20).getBytes());
                                elmStep = 21;
                            } else if (elmStep == 21) {
                                outputStream.write(commandTable.getCommand(21).getBytes());
                                elmStep = 22;
                            } else if (elmStep == 22) {
                                outputStream.write(commandTable.getCommand(22).getBytes());
                                elmStep = 23;
                            } else if (elmStep == 23) {
                                outputStream.write(commandTable.getCommand(23).getBytes());
                                elmStep = 24;
                            } else if (elmStep == 24) {
                                outputStream.write(commandTable.getCommand(24).getBytes());
                                elmStep = 25;
                            } else if (elmStep == 25) {
                                outputStream.write(commandTable.getCommand(25).getBytes());
                                elmStep = 26;
                            } else if (elmStep == 26) {
                                outputStream.write(commandTable.getCommand(26).getBytes());
                                elmStep = 27;
                            } else if (elmStep == 27) {
                                outputStream.write(commandTable.getCommand(27).getBytes());
                                elmStep = 28;
                            } else if (elmStep == 28) {
                                outputStream.write(commandTable.getCommand(28).getBytes());
                                elmStep = 29;
                            } else if (elmStep == 29) {
                                outputStream.write(commandTable.getCommand(29).getBytes());
                                elmStep = 30;
                            } else if (elmStep == 30) {
                                outputStream.write(commandTable.getCommand(30).getBytes());
                                elmStep = 31;
                            } else if (elmStep == 31) {
                                outputStream.write(commandTable.getCommand(31).getBytes());
                                elmStep = 32;
                            } else if (elmStep == 32) {
                                outputStream.write(commandTable.getCommand(32).getBytes());
                                elmStep = 33;
                            } else if (elmStep == 33) {
                                outputStream.write(commandTable.getCommand(33).getBytes());
                                elmStep = 34;
                            } else if (elmStep == 34) {
                                outputStream.write(commandTable.getCommand(34).getBytes());
                                elmStep = 35;
                            } else if (elmStep == 35) {
                                outputStream.write(commandTable.getCommand(35).getBytes());
                                elmStep = 36;
                            } else if (elmStep == 36) {
                                outputStream.write(commandTable.getCommand(36).getBytes());
                                elmStep = 37;
                            } else if (elmStep == 37) {
                                outputStream.write(commandTable.getCommand(37).getBytes());
                                elmStep = 38;
                            } else if (elmStep == 38) {
                                outputStream.write(commandTable.getCommand(38).getBytes());
                                elmStep = 10;
                            }

                            break;
                    }
                }
            } catch (IOException e) {

                // connectionLost sets state 0 and the thread ends. This catch is reached both for
                // a lost link and when cancel closes the socket under a blocked read.
                logger.log(String.valueOf(e));

                TunerBluetoothCom.this.connectionLost();
                e.printStackTrace();
            }
        }



        /**
         * Closing the socket makes a blocked read or write in run throw IOException, which ends
         * the loop through connectionLost. A failure to close is only logged.
         */
        void cancel() {
            try {
                this.socket.close();
            } catch (IOException e) {
                logger.log(String.valueOf(e));

            }

        }
    }
}
