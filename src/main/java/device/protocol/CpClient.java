/*
 * Talks a framed request/response protocol with a device: it builds and encrypts outgoing frames,
 * and checks, decrypts and turns incoming frames into typed response objects while updating the
 * session state held in its fields. A request helper builds a message and calls enqueue, which
 * refuses it at once when disconnected, queues it behind the request in flight, or hands it to
 * sendRequest. sendRequest encodes it through encodeRequest, records it as the single pending
 * request, arms the timer and passes the bytes to the subclass's sendBytes. onTimeout fails the
 * pending request and starts the next queued one. parseResponse takes the key, encryption type,
 * connection flag and device id from a type 33 handshake frame, and decrypts later frames of other
 * types with that key.
 */
package device.protocol;

import android.util.Log;

import util.EncryptedPayload;
import util.TimeoutTask;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Timer;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeoutException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Subclasses supply the transport through sendBytes; the request state below is changed under this
 * object's monitor in enqueue, onTimeout and cancelRequest.
 */
public abstract class CpClient {
	public static final String TAG = "CPClient";
	
	// 默认超时设置(毫秒)
	public static final int DEFAULT_TIMEOUT = 20 * 1000;
	/**
	 * Default wait for a reply to an ordinary request; SessionPacket requests use commandTimeout
	 * instead and FirmwareStartRequest a fixed 16 seconds, as chosen in sendRequest.
	 */
	public static final int DEFAULT_RESPONSE_TIMEOUT = 8 * 1000;
	
	/**
	 * Mixed into the SHA-1 input that derives the session key during the handshake.
	 */
	public String clientId;
	/**
	 * Session key: set to the first 16 bytes of a SHA-1 digest when a type 33 frame is parsed,
	 * then used for XOR or AES depending on encryptionType.
	 */
	public byte[] key;
	/**
	 * Replaced by a new 16-byte IvParameterSpec on every handshake; AES/CBC needs an IV of exactly
	 * one 16-byte block.
	 */
	public IvParameterSpec iv;
	
	// 当前会话状态
	public String encryptionType = "0";
	/**
	 * Set from the handshake's validity and cleared by a type 34 frame; volatile so a value
	 * written by parseResponse, which takes no lock, is seen by the synchronized methods.
	 */
	public volatile boolean connected;
	/**
	 * Latest handshake result; a type 34 frame sets it back to null.
	 */
	public HandshakeResponse handshakeResponse;
	public String deviceId;
	/**
	 * Key for type 138 frames in both directions; setSharedKey only accepts 16 bytes.
	 */
	public byte[] sharedKey;
	public String sessionName;
	/**
	 * Filled from a type 37 frame via InfoResponse.toInfo and returned by getStatus.
	 */
	public DeviceStatus status;
	
	// 异步通信
	public volatile boolean awaitingReply;
	/**
	 * Requests waiting while another is in flight, in arrival order; the no-argument
	 * LinkedBlockingQueue has a capacity of Integer.MAX_VALUE, so offer in enqueue does not
	 * reject.
	 */
	public final LinkedBlockingQueue<RequestHandlerPair> pendingQueue = new LinkedBlockingQueue<>();
	/**
	 * The one request in flight; a non-null pendingCallback marks the client as busy, and both are
	 * set together in sendRequest and cleared together on timeout, send failure or cancel.
	 */
	public OutgoingMessage pendingRequest;
	public Callback pendingCallback;
	/**
	 * Shared by all scheduled timeouts; onTimeout cancels it and sets it to null once the queue is
	 * empty, and startTimer then makes a new one because a cancelled Timer cannot schedule again.
	 */
	public Timer timer;
	/**
	 * Most recently scheduled task, kept so sendRequest can cancel it when sending fails.
	 */
	public TimeoutTask timeoutTask;
	/**
	 * Read by sendRequest for each SessionPacket it sends, so setCommandTimeout affects later
	 * sends only.
	 */
	public long commandTimeout = DEFAULT_TIMEOUT;
	public long responseTimeout = DEFAULT_RESPONSE_TIMEOUT;
	public int retryCount = 1;
	
	
	/**
	 * Writes one fully framed request to the transport; an exception thrown here is caught in
	 * sendRequest and reported to that request's callback.
	 */
	public abstract void sendBytes(byte[] bytes);
	
	/**
	 * Accepts two frame kinds by their first two bytes: data frames starting 90, 90 and error
	 * frames starting 0xE1, 0xE1; anything else, or fewer than 3 bytes, raises
	 * InvalidResponseException.
	 */
	public final IncomingMessage parseResponse(final byte[] bytes) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		if (bytes == null || bytes.length < 3) {
			throw new InvalidResponseException();
		}
		
		int b0 = bytes[0] & 0xFF;
		int b1 = bytes[1] & 0xFF;
		
		if (b0 == 90 && b1 == 90) {
			// Rejects data frames under 8 bytes before the fixed offsets 2 to 4 and the trailer
			// are read.
			if (bytes.length < 8) throw new InvalidResponseException();
			
			final int version = bytes[2] & 0xFF;
			// Arrays.binarySearch only answers correctly if MessageBase.MESSAGE_CODES is sorted
			// ascending; a negative result means the third byte is not listed.
			if (Arrays.binarySearch(MessageBase.MESSAGE_CODES, version) < 0) {
				throw new InvalidResponseException("Invalid response type");
			}
			
			// The data length is one unsigned byte, so a payload holds 0 to 255 bytes.
			final int length = bytes[4] & 0xFF;
			// Seven bytes of framing surround the data: for length 3 the data sits at 5..7, the
			// checksum at 8 and the terminator at 9, so at least 10 bytes are needed; bytes beyond
			// that are ignored.
			if (length + 7 > bytes.length) {
				throw new InvalidResponseException("Invalid response data length"); 
			}
			
			// 帧格式: 头(2) 版本(1) 类型(1) 长度(1) 数据(n) 校验和(1) 结束符(1)
			byte[] message = Arrays.copyOfRange(bytes, 5, 5 + length);
			
			// 校验和: 数据字节之和的低8位
			int sum = 0;
			// Adding signed bytes still gives the right low 8 bits: bytes 0x80 and 0x81 sum to
			// -255, whose low byte 0x01 equals that of 128 + 129 = 257.
			for (int i = 0; i < message.length; i++) {
				sum += message[i];
			}
			// The checksum covers only the data bytes, not header, type or length, and is checked
			// on the data as received, before any decryption.
			if (bytes[5 + length] != (byte) (sum & 0xFF)) {
				throw new InvalidResponseException("Invalid response checksum");
			}
			
			// 136 is 0x88, the same terminator encodeRequest writes as -120.
			if ((bytes[5 + length + 1] & 0xFF) != 136) {
				throw new InvalidResponseException("Invalid response terminator");
			}
			
			// Type 33, the handshake, is never decrypted because it is what supplies the key;
			// every other type goes through one of the branches below before its parser sees it.
			final int type = bytes[3] & 0xFF;
			if (type != 33) {
				if (type == 138) {
					// Type 138 uses sharedKey instead of the session key; the first 12 data bytes
					// are the nonce and the rest the ciphertext, matching encodeRequest. Payloads
					// of 28 bytes or fewer reach UnlockResponse as they arrived.
					if (message.length > 28) {
						// 解密分支: 12字节 nonce + 密文
						EncryptedPayload cipherInfo = new EncryptedPayload(
							Arrays.copyOfRange(message, 12, message.length),
							Arrays.copyOfRange(message, 0, 12)
						);
						try {
							message = CryptoUtil.decrypt(cipherInfo, sharedKey);
						} catch (Exception e) {
							// 明文 "1" / "6" 原样保留
							String str = new String(message);
							if (!"1".equals(str) && !"6".equals(str)) {
								throw e;
							}
						}
					}
				} else if ("1".equals(encryptionType)) {
					// Simple XOR encryption
					for (int i = 0; i < message.length; i++) {
						// XOR is its own inverse, so the same loop in encodeRequest encrypts. The
						// key repeats: with a 16-byte key, data byte 17 uses key byte 1. The array
						// is changed in place.
						message[i] = (byte) (message[i] ^ key[i % key.length]);
					}
				} else if ("2".equals(encryptionType)) {
					// AES encryption
					try {
						// Must mirror the cipher, key and IV used in encodeRequest; a padding or
						// key error is printed and rethrown to the caller.
						Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
						cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), iv);
						message = cipher.doFinal(message);
					} catch (Exception e) {
						e.printStackTrace();
						throw e;
					}
				} else if (!"0".equals(encryptionType)) {
					// Only "0" means plaintext; any value other than "0", "1" and "2" aborts the
					// parse.
					throw new IllegalArgumentException("Unsupported encryption type");
				}
			}
			
			// Each case builds the response class for the type, lets it parse the decrypted data
			// and returns it; only cases 33, 34 and 37 also change client state.
			switch (type) {
			case 33: {
				// The third frame byte is passed to every response constructor.
				handshakeResponse = new HandshakeResponse(version);
				handshakeResponse.parse(message);
				// From here on, frames other than 33 and 138 in both directions use this
				// encryption type and the key derived below.
				encryptionType = handshakeResponse.getEncryptionType();
				final String checksum = handshakeResponse.getIdentifier();
				
				// Derivation: SHA-1 over the ASCII bytes of the two SharedState strings, clientId
				// and the handshake identifier, in that order; the 20-byte digest is cut to its
				// first 16 bytes for an AES-128 key.
				String challengeKey = SharedState.GLOBAL_CONFIG + SharedState.CLIENT_METADATA + clientId + checksum;
				byte[] key_bytes = new byte[16]; // AES128 key length: 128 bits = 16 bytes
				try {
					MessageDigest instance = MessageDigest.getInstance("SHA1");
					instance.update(challengeKey.getBytes(StandardCharsets.US_ASCII));
					System.arraycopy(instance.digest(), 0, key_bytes, 0, key_bytes.length);
				} catch (NoSuchAlgorithmException ex) {
					// If SHA-1 is unavailable the error is only logged and key is still replaced
					// by the array allocated above.
					Log.e(TAG, "genKey: SHA1 algorithm not found");
				}
				key = key_bytes;
				
				byte[] iv_buf = new byte[16];
				iv = new IvParameterSpec(iv_buf);
				
				// connected gates enqueue and the queue in onTimeout, so an invalid handshake
				// leaves every request except type 138 refused.
				connected = handshakeResponse.isValid();
				deviceId = handshakeResponse.getCategory();
				
				return handshakeResponse;
			}
			
			case 34: {
				final ResetResponse response = new ResetResponse(version);
				response.parse(message);
				
				// 会话结束, 清空状态和等待队列; 排队的请求收到断开错误
				this.connected = false;
				this.handshakeResponse = null;
				// Every queued request is failed with DisconnectedException before the queue is
				// emptied; pendingRequest and pendingCallback are not touched here.
				for (RequestHandlerPair queued : pendingQueue) {
					queued.handler.onError(new DisconnectedException());
				}
				pendingQueue.clear();
				return response;
			}
			
			case 35: {
				final BindResponse response = new BindResponse(version);
				response.parse(message);
				return response;
			}
			
			case 36: {
				final CharFrame36 response = new CharFrame36(version);
				response.parse(message);
				return response;
			}
			
			case 37: {
				final InfoResponse response = new InfoResponse(version);
				response.parse(message);
				// Keeps the parsed device status for getStatus as well as returning the response.
				status = response.toInfo();
				return response;
			}
			
			case 49: {
				final Packet49 response = new Packet49(version);
				response.parse(message);
				return response;
			}
			
			case 50: {
				final TwoStringResponse50 response = new TwoStringResponse50(version);
				response.parse(message);
				return response;
			}
			
			case 51: {
				final Packet51 response = new Packet51(version);
				response.parse(message);
				return response;
			}
			
			case 52: {
				final ThreeStringResponse52 response = new ThreeStringResponse52(version);
				response.parse(message);
				return response;
			}
			
			case 53: {
				final Packet53 response = new Packet53(version);
				response.parse(message);
				return response;
			}
			
			case 54: {
				final StatusPacket54 response = new StatusPacket54(version);
				response.parse(message);
				return response;
			}
			
			case 55: {
				final Packet55 response = new Packet55(version);
				response.parse(message);
				return response;
			}
			
			case 56: {
				final StringResponse56 response = new StringResponse56(version);
				response.parse(message);
				return response;
			}
			
			case 57: {
				final Packet57 response = new Packet57(version);
				response.parse(message);
				return response;
			}
			
			case 58: {
				final AddressPacket58 response = new AddressPacket58(version);
				response.parse(message);
				return response;
			}
			
			case 59: {
				final ShortCommand59 response = new ShortCommand59(version);
				response.parse(message);
				return response;
			}
			
			case 60: {
				final ThreeStringResponse60 response = new ThreeStringResponse60(version);
				response.parse(message);
				return response;
			}
			
			case 61: {
				final ShortCommand61 response = new ShortCommand61(version);
				response.parse(message);
				return response;
			}
			
			case 62: {
				final StatusResponse62 response = new StatusResponse62(version);
				response.parse(message);
				return response;
			}
			
			case 65: {
				final StateResponse65 response = new StateResponse65(version);
				response.parse(message);
				return response;
			}
			
			case 66: {
				final MeterResponse66 response = new MeterResponse66(version);
				response.parse(message);
				return response;
			}
			
			case 67: {
				final ShortSettings response = new ShortSettings(version);
				response.parse(message);
				return response;
			}
			
			case 68: {
				final CharFrame68 response = new CharFrame68(version);
				response.parse(message);
				return response;
			}
			
			case 69: {
				final TripleByteFrame69 response = new TripleByteFrame69(version);
				response.parse(message);
				return response;
			}
			
			case 70: {
				final CharFrame70 response = new CharFrame70(version);
				response.parse(message);
				return response;
			}
			
			case 71: {
				final UnsignedByteFrame71 response = new UnsignedByteFrame71(version);
				response.parse(message);
				return response;
			}
			
			case 72: {
				final CharFrame72 response = new CharFrame72(version);
				response.parse(message);
				return response;
			}
			
			case 73: {
				final FourByteFrame73 response = new FourByteFrame73(version);
				response.parse(message);
				return response;
			}
			
			case 76: {
				final Packet76 response = new Packet76(version);
				response.parse(message);
				return response;
			}
			
			case 77: {
				final FourFieldResponse77 response = new FourFieldResponse77(version);
				response.parse(message);
				return response;
			}
			
			case 78: {
				final CharFrame78 response = new CharFrame78(version);
				response.parse(message);
				return response;
			}
			
			case 79: {
				final PackedIntFrame79 response = new PackedIntFrame79(version);
				response.parse(message);
				return response;
			}
			
			case 81: {
				final Packet81 response = new Packet81(version);
				response.parse(message);
				return response;
			}
			
			case 82: {
				final Packet82 response = new Packet82(version);
				response.parse(message);
				return response;
			}
			
			case 83: {
				final CharFrame83 response = new CharFrame83(version);
				response.parse(message);
				return response;
			}
			
			case 96: {
				final CharFrame96 response = new CharFrame96(version);
				response.parse(message);
				return response;
			}
			
			case 97: {
				final FlagByteFrame97 response = new FlagByteFrame97(version);
				response.parse(message);
				return response;
			}
			
			case 98: {
				final CharFrame98 response = new CharFrame98(version);
				response.parse(message);
				return response;
			}
			
			case 99: {
				final TextBlockFrame99 response = new TextBlockFrame99(version);
				response.parse(message);
				return response;
			}
			
			case 113: {
				final NamePacket113 response = new NamePacket113(version);
				response.parse(message);
				return response;
			}
			
			case 115: {
				final CodeTextResponse115 response = new CodeTextResponse115(version);
				response.parse(message);
				return response;
			}
			
			case 116: {
				final CharFrame116 response = new CharFrame116(version);
				response.parse(message);
				return response;
			}
			
			case 117: {
				final DualByteFrame117 response = new DualByteFrame117(version);
				response.parse(message);
				return response;
			}
			
			case 120: {
				final FirmwareStartResponse response = new FirmwareStartResponse(version);
				response.parse(message);
				return response;
			}
			
			case 121: {
				final FirmwareChunkResponse response = new FirmwareChunkResponse(version);
				response.parse(message);
				return response;
			}
			
			case 122: {
				final FirmwareVerifyResponse response = new FirmwareVerifyResponse(version);
				response.parse(message);
				return response;
			}
			
			case 128: {
				final ShortCommand128 response = new ShortCommand128(version);
				response.parse(message);
				return response;
			}
			
			case 129: {
				final StatusResponse129 response = new StatusResponse129(version);
				response.parse(message);
				return response;
			}
			
			case 130: {
				final CharFrame130 response = new CharFrame130(version);
				response.parse(message);
				return response;
			}
			
			case 131: {
				final FlagPacket response = new FlagPacket(version);
				response.parse(message);
				return response;
			}
			
			case 132: {
				final ChannelListPacket response = new ChannelListPacket(version);
				response.parse(message);
				return response;
			}
			
			case 133: {
				final UnsignedShortFrame133 response = new UnsignedShortFrame133(version);
				response.parse(message);
				return response;
			}
			
			case 134: {
				final ShortValuePacket response = new ShortValuePacket(version);
				response.parse(message);
				return response;
			}
			
			case 135: {
				final ParamWriteResponse response = new ParamWriteResponse(version);
				response.parse(message);
				return response;
			}
			
			case 136: {
				final StringPairPacket response = new StringPairPacket(version);
				response.parse(message);
				return response;
			}
			
			case 137: {
				final UnlockKeyResponse response = new UnlockKeyResponse(version);
				response.parse(message);
				return response;
			}
			
			case 138: {
				final UnlockResponse response = new UnlockResponse(version);
				response.parse(message);
				return response;
			}
			
			case 139: {
				final ShortCommand139 response = new ShortCommand139(version);
				response.parse(message);
				return response;
			}
			
			case 140: {
				final Packet140 response = new Packet140(version);
				response.parse(message);
				return response;
			}
			
			case 141: {
				final StringPacket141 response = new StringPacket141(version);
				response.parse(message);
				return response;
			}
			
			case 142: {
				final DeviceInfo response = new DeviceInfo(version);
				response.parse(message);
				return response;
			}
			
			// A type with no case here fails with RuntimeException even though the third byte
			// passed the MESSAGE_CODES check.
			default: throw new RuntimeException("Unsupported command");
			}
		} else if (b0 == 0xE1 && b1 == 0xE1) {
			// Only the third byte of an error frame is read, and it always becomes an
			// ErrorFrameException; the message also shows the pending request's code, or 00 when
			// nothing is pending.
			final int messageType = bytes[2] & 0xFF;
			throw new ErrorFrameException(messageType, String.format("Bad request: %02x, cmd: %02x", messageType, pendingRequest != null ? pendingRequest.code : 0));
		}
		
		throw new InvalidResponseException();
	}

	/**
	 * Turns a request into a wire frame: serialize, encrypt according to the code, then wrap as A5
	 * A5, the request's version and code, length, data, checksum and 0x88.
	 */
	public final byte[] encodeRequest(OutgoingMessage request) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		byte[] bytes = request.serialize();
		byte[] encrypted;
		int i;
		
		switch (request.code) {
		// The handshake request goes out unencrypted, since no session key exists before its
		// response.
		case 33:
			break;
			
			
		// Output is the 12-byte nonce followed by the ciphertext, the layout parseResponse expects
		// for type 138; sharedKey must already be set through setSharedKey.
		case 138: {
			// 12字节 nonce + 密文
			EncryptedPayload cipherInfo = CryptoUtil.encrypt(bytes, sharedKey);
			encrypted = new byte[cipherInfo.nonce.length + cipherInfo.cipherText.length];
			System.arraycopy(cipherInfo.nonce, 0, encrypted, 0, cipherInfo.nonce.length);
			System.arraycopy(cipherInfo.cipherText, 0, encrypted, cipherInfo.nonce.length, cipherInfo.cipherText.length);
			bytes = encrypted;
			break;
		}
		
		default:
			// encryptionType stays "0" until a handshake response sets it, so requests before that
			// go out in plaintext.
			if ("1".equals(encryptionType)) {
				// Simple XOR encryption
				for (i = 0; i < bytes.length; i++) {
					bytes[i] = (byte) (bytes[i] ^ key[i % key.length]);
				}
			} else if ("2".equals(encryptionType)) {
				// AES encryption
				try {
					// Same cipher, key and IV as the decrypt branch of parseResponse, so both
					// directions of a session agree on encryptionType.
					Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
					cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), iv);
					bytes = cipher.doFinal(bytes);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (!"0".equals(encryptionType)) {
				throw new IllegalArgumentException("Unsupported encryption type");
			}
		}
		
		// Seven bytes of framing: a 4-byte payload yields an 11-byte frame, with the checksum at
		// index 9 and the terminator at 10.
		encrypted = new byte[5 + bytes.length + 1 + 1];
		
		// -91 is 0xA5 as a byte; requests start with A5 A5 while data responses start with 90, 90.
		encrypted[0] = -91;
		encrypted[1] = -91;
		encrypted[2] = (byte) request.version;
		encrypted[3] = (byte) request.code;
		// The length is cast to one byte, so the payload must stay within 255 bytes for the
		// receiver's length check to match.
		encrypted[4] = (byte) bytes.length;
		
		System.arraycopy(bytes, 0, encrypted, 5, bytes.length);
		int sum = 0;
		for (i = 0; i < bytes.length; i++) {
			sum += bytes[i];
		}
		// Same rule parseResponse checks: the low 8 bits of the sum of the payload bytes after
		// encryption.
		encrypted[5 + bytes.length] = (byte) (sum & 0xFF);
		encrypted[5 + bytes.length + 1] = -120;
		
		return encrypted;
	}

	/**
	 * @return 请求响应超时时间(毫秒)
	 */
	public long getResponseTimeout() {
		return responseTimeout;
	}

	/**
	 * @return 重试次数
	 */
	public int getRetryCount() {
		return retryCount;
	}
	
	public DeviceStatus getStatus() {
		return status;
	}
	
	public String getSessionName() {
		return sessionName;
	}
	
	/**
	 * Reads the volatile flag set by the handshake and cleared by a type 34 frame.
	 */
	public boolean isConnected() {
		return connected;
	}
	
	public boolean isAwaitingReply() {
		return awaitingReply;
	}
	
	public long getCommandTimeout() {
		return commandTimeout;
	}
	
	public void setCommandTimeout(long commandTimeout) {
		this.commandTimeout = commandTimeout;
	}
	
	/**
	 * @param responseTimeout 请求响应超时时间(毫秒)
	 */
	public void setResponseTimeout(long responseTimeout) {
		this.responseTimeout = responseTimeout;
	}
	
	/**
	 * @param retryCount 重试次数
	 */
	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}
	
	public void setSessionName(String sessionName) {
		this.sessionName = sessionName;
	}
	
	/**
	 * Stores the caller's array itself, not a copy; null or any length other than 16 throws before
	 * the field changes.
	 */
	public void setSharedKey(byte[] sharedKey) {
		if (sharedKey == null || sharedKey.length != 16) {
			throw new IllegalArgumentException("Shared key must be 16 bytes long");
		}
		this.sharedKey = sharedKey;
	}
	
	/**
	 * Fails the in-flight request with a TimeoutException, then sends the next queued request or,
	 * when the queue is empty, stops the timer.
	 */
	public synchronized void onTimeout() {
		Log.d(TAG, "onTimeout");
		
		if (pendingRequest instanceof SessionPacket) {
			awaitingReply = false;
		}
		
		// Pending state is cleared after the callback runs, so a callback that reads
		// getPendingRequest still sees the timed-out request.
		if (pendingCallback != null) {
			pendingCallback.onError(new TimeoutException("Timed out"));
			pendingRequest = null;
			pendingCallback = null;
		}
		
		final RequestHandlerPair pair = pendingQueue.poll();
		if (pair != null) {
			// Same rule as enqueue: only type 138 may go out while disconnected.
			if (pair.request.code == 138 || connected) {
				sendRequest(pair.request, pair.handler);
			} else {
				// Not sendable while disconnected: it fails as enqueue would, and the next one follows.
				pair.handler.onError(new DisconnectedException());
				// Recursing handles the next entry the same way, so n unsendable queued requests
				// are all failed before the timer stops; pendingCallback is already null, so no
				// callback is failed twice.
				onTimeout();
			}
		} else {
			Log.d(TAG, "stopTimer");
			// Cancelled and dropped so the next startTimer creates a fresh Timer.
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
		}
	}
	
	/**
	 * Entry point for all request helpers; the connection check comes first, so a disconnected
	 * client refuses a request at once rather than queueing it.
	 */
	public synchronized void enqueue(OutgoingMessage request, Callback callback) {
		Log.d(TAG, String.format("enqueue: cmd: %02x", request.code));
		if (request.code != 138 && !connected) {
			callback.onError(new DisconnectedException());
			return;
		}
		// While a reply is awaited the request waits in FIFO order; otherwise it is sent right
		// away.
		if (pendingCallback != null) {
			pendingQueue.offer(new RequestHandlerPair(request, callback));
			Log.d(TAG, String.format("enqueue: enqueued cmd: %02x", request.code));
		} else {
			sendRequest(request, callback);
		}
	}
	
	/**
	 * Reuses the shared Timer and schedules a new TimeoutTask built with this client, remembering
	 * it in timeoutTask.
	 */
	public final void startTimer(long timeout) {
		Log.d(TAG, "startTimer: " + timeout);
		if (timer == null) {
			timer = new Timer();
		}
		timeoutTask = new TimeoutTask(this);
		timer.schedule(timeoutTask, timeout);
	}
	
	/**
	 * Its callers enqueue and onTimeout hold this object's lock, which keeps pendingRequest and
	 * pendingCallback consistent with the queue.
	 */
	public final void sendRequest(OutgoingMessage request, Callback callback) {
		// Timeout choice: responseTimeout (8 s unless changed) by default, commandTimeout (20 s
		// unless changed) for a SessionPacket, and a fixed 16 s for a FirmwareStartRequest.
		long timeout = responseTimeout;
		try {
			byte[] bytes = encodeRequest(request);
			Log.d(TAG, String.format("sendRequest: cmd: %02x", request.code));
			if (request instanceof SessionPacket) {
				timeout = commandTimeout;
			} else if (request instanceof FirmwareStartRequest) {
				timeout = 16 * 1000;
			}
			// Pending state and the timer are set before sendBytes, so if sendBytes throws, the
			// catch below recognises this call's callback and undoes both.
			pendingRequest = request;
			pendingCallback = callback;
			startTimer(timeout);
			sendBytes(bytes);
		} catch (Exception ex) {
			// Only undoes state this call set: if encodeRequest threw, pendingCallback still holds
			// whatever was there before and is left alone.
			if (pendingCallback == callback) {
				if (timeoutTask != null) {
					timeoutTask.cancel();
				}
				pendingRequest = null;
				pendingCallback = null;
			}
			// Errors from encoding, the timer or the transport reach the caller only through the
			// callback; nothing is rethrown.
			callback.onError(ex);
			if (request instanceof SessionPacket) {
				awaitingReply = false;
			}
		}
	}
	
	/**
	 * Each helper below wraps one request message and passes it to enqueue; the TypedHandler it
	 * takes is the Callback that receives the outcome.
	 */
	public void requestVersion(TypedHandler<UnsignedByteFrame71> tTypedHandler) {
		final Frame71 x = new Frame71();
		this.enqueue(x, tTypedHandler);
	}
	
	public void requestStatus(TypedHandler<PackedIntFrame79> tTypedHandler) {
		final Frame79 x = new Frame79();
		this.enqueue(x, tTypedHandler);
	}
	
	public void requestInfo(TypedHandler<FlagByteFrame97> tTypedHandler) {
		final Frame97 x = new Frame97();
		this.enqueue(x, tTypedHandler);
	}
	
	public void requestSettings(TypedHandler<DualByteFrame117> tTypedHandler) {
		final ByteValueFrame117 x = new ByteValueFrame117();
		this.enqueue(x, tTypedHandler);
	}
	
	public void requestPowerState(TypedHandler<FlagPacket> tTypedHandler) {
		final Packet131 x = new Packet131();
		this.enqueue(x, tTypedHandler);
	}
	
	/**
	 * number goes to setStart and position to setCount.
	 */
	public void requestInputSource(int number, int position, TypedHandler<ChannelListPacket> tTypedHandler) {
		final RangePacket132 x = new RangePacket132();
		x.setStart(number);
		x.setCount(position);
		this.enqueue(x, tTypedHandler);
	}
	
	public void requestVolume(TypedHandler<StatusPacket54> tTypedHandler) {
		final Packet54 x = new Packet54();
		this.enqueue(x, tTypedHandler);
	}
	
	public void requestChannelList(TypedHandler<AddressPacket58> tTypedHandler) {
		final Packet58 x = new Packet58();
		this.enqueue(x, tTypedHandler);
	}
	
	public void requestPlayback(TypedHandler<ThreeStringResponse52> tTypedHandler) {
		final EmptyMessage52 x = new EmptyMessage52();
		this.enqueue(x, tTypedHandler);
	}
	
	public void requestDisplay(TypedHandler<StringResponse56> tTypedHandler) {
		final EmptyMessage56 x = new EmptyMessage56();
		this.enqueue(x, tTypedHandler);
	}
	
	public void requestSensor(TypedHandler<FourFieldResponse77> tTypedHandler) {
		final EmptyMessage77 x = new EmptyMessage77();
		this.enqueue(x, tTypedHandler);
	}
	
	public void requestCapabilities(TypedHandler<CodeTextResponse115> tTypedHandler) {
		final EmptyMessage115 x = new EmptyMessage115();
		this.enqueue(x, tTypedHandler);
	}
	
	public void requestMode(TypedHandler<TwoStringResponse50> tTypedHandler) {
		final EmptyMessage50 x = new EmptyMessage50();
		this.enqueue(x, tTypedHandler);
	}
	
	public void requestConfigure(String name, String keyValue, String optionalKeyValue, TypedHandler<ShortCommand59> tTypedHandler) {
		final ThreeStringMessage59 x = new ThreeStringMessage59();
		x.setFirst(name);
		x.setSecond(keyValue);
		x.setThird(optionalKeyValue);
		this.enqueue(x, tTypedHandler);
	}
	
	public void requestName(String value, TypedHandler<ShortCommand61> tTypedHandler) {
		final StringMessage61 x = new StringMessage61();
		x.setText(value);
		this.enqueue(x, tTypedHandler);
	}
	
	public void requestSlot(int number, TypedHandler<ShortCommand128> tTypedHandler) {
		final ByteMessage128 x = new ByteMessage128();
		x.setValue(number);
		this.enqueue(x, tTypedHandler);
	}
	
	public void requestRange(int number, int nestedNumber, int secondaryNumber, TypedHandler<CharFrame68> tTypedHandler) {
		final ThreeByteSettings x = new ThreeByteSettings();
		x.setValue1(number);
		x.setValue2(nestedNumber);
		x.setValue3(secondaryNumber);
		this.enqueue(x, tTypedHandler);
	}
	
	public void requestAccount(String username, String usernameCopy, String title, String password, boolean bit, TypedHandler<CharFrame98> tTypedHandler) {
		final TextBlockFrame98 x = new TextBlockFrame98();
		x.setText1(username);
		x.setText2(usernameCopy);
		x.setText3(title);
		x.setText4(password);
		x.setFlag(bit);
		this.enqueue(x, tTypedHandler);
	}
	
	public void requestSchedule(int number, int nestedNumber, int secondaryNumber, int tertiaryNumber, TypedHandler<CharFrame72> tTypedHandler) {
		final FourByteFrame72 x = new FourByteFrame72();
		x.setValue1(number);
		x.setValue2(nestedNumber);
		x.setValue3(secondaryNumber);
		x.setValue4(tertiaryNumber);
		this.enqueue(x, tTypedHandler);
	}
	
	public void requestTemperature(int value, TypedHandler<CharFrame70> tTypedHandler) {
		final SingleByteFrame70 x = new SingleByteFrame70();
		x.setValue(value);
		this.enqueue(x, tTypedHandler);
	}
	
	public void requestBrightness(int value, TypedHandler<CharFrame78> tTypedHandler) {
		final IntFrame78 x = new IntFrame78();
		x.setValue(value);
		this.enqueue(x, tTypedHandler);
	}
	
	public void requestFlags(boolean arg1, boolean arg2, boolean arg3, TypedHandler<CharFrame96> tTypedHandler) {
		final FlagsFrame96 x = new FlagsFrame96();
		x.setOption1(arg1);
		x.setOption2(arg2);
		// arg3 goes to setOption4; this helper sets no option 3.
		x.setOption4(arg3);
		this.enqueue(x, tTypedHandler);
	}
	
	public void requestLevel(int number, int nestedNumber, TypedHandler<CharFrame116> tTypedHandler) {
		final TwoByteFrame116 x = new TwoByteFrame116();
		// number goes to value2 and nestedNumber to value1.
		x.setValue2(number);
		x.setValue1(nestedNumber);
		this.enqueue(x, tTypedHandler);
	}
	
	public void requestHeader(int number, TypedHandler<CharFrame116> tTypedHandler) {
		// Same frame as requestLevel, but only value2 is set.
		final TwoByteFrame116 x = new TwoByteFrame116();
		x.setValue2(number);
		this.enqueue(x, tTypedHandler);
	}
	
	public void requestList(String[] options, TypedHandler<UnsignedShortFrame133> tTypedHandler) {
		final WhitelistFrame133 x = new WhitelistFrame133();
		x.setEntries(options);
		this.enqueue(x, tTypedHandler);
	}
	
	/**
	 * Unlike the other helpers, the caller builds the request; it is enqueued as given.
	 */
	public void sendCustom(BooleanFrame130 request, TypedHandler<CharFrame130> tTypedHandler) {
		this.enqueue(request, tTypedHandler);
	}
	
	public void requestLabel(String value, TypedHandler<Packet53> tTypedHandler) {
		final TwoCharStringFrame53 x = new TwoCharStringFrame53();
		x.setText(value);
		this.enqueue(x, tTypedHandler);
	}
	
	public void requestTitle(String arg1, String arg2, TypedHandler<Packet57> tTypedHandler) {
		final TitlePacket x = new TitlePacket();
		x.setTitle(arg1);
		x.setArtist(arg2);
		this.enqueue(x, tTypedHandler);
	}
	
	public void requestFile(String name, TypedHandler<CharFrame36> tTypedHandler) {
		final EightCharFrame36 x = new EightCharFrame36(name);
		this.enqueue(x, tTypedHandler);
	}
	
	public void requestTriple(String name, String key, String email, TypedHandler<Packet51> tTypedHandler) {
		final RegistrationPacket x = new RegistrationPacket();
		x.setOwnerName(name);
		x.setLicenseKey(key);
		x.setNotes(email);
		this.enqueue(x, tTypedHandler);
	}
	
	public void readParameter(String name, TypedHandler<StringPairPacket> tTypedHandler) {
		final NamePacket136 x = new NamePacket136();
		x.setName(name);
		this.enqueue(x, tTypedHandler);
	}
	
	public void requestTag(String value, TypedHandler<Packet55> tTypedHandler) {
		final TextPacket55 x = new TextPacket55();
		x.setText(value);
		this.enqueue(x, tTypedHandler);
	}
	
	public void writeParameter(String name, String value, TypedHandler<ParamWriteResponse> tTypedHandler) {
		final NameValuePacket x = new NameValuePacket();
		x.setName(name);
		x.setValue(value);
		this.enqueue(x, tTypedHandler);
	}
	
	public void requestPair(int number, int nestedNumber, TypedHandler<ShortValuePacket> tTypedHandler) {
		final RangePacket134 x = new RangePacket134();
		x.setStart(number);
		x.setCount(nestedNumber);
		this.enqueue(x, tTypedHandler);
	}
	
	public void requestQuad(int number, int nestedNumber, int secondaryNumber, int tertiaryNumber, TypedHandler<Packet76> tTypedHandler) {
		final ChannelPacket76 x = new ChannelPacket76();
		x.setBand(number);
		x.setRxFrequency(nestedNumber);
		x.setTxFrequency(secondaryNumber);
		x.setSquelch(tertiaryNumber);
		this.enqueue(x, tTypedHandler);
	}
	
	/**
	 * BindRequest takes both values in its constructor rather than through setters.
	 */
	public void requestDual(String password, String magicNo, TypedHandler<BindResponse> tTypedHandler) {
		final BindRequest x = new BindRequest(password, magicNo);
		this.enqueue(x, tTypedHandler);
	}
	
	public void requestHandshake(TypedHandler<StatusResponse129> tTypedHandler) {
		final EmptyMessage129 x = new EmptyMessage129();
		this.enqueue(x, tTypedHandler);
	}
	
	public void requestReset(TypedHandler<TripleByteFrame69> tTypedHandler) {
		final Frame69 x = new Frame69();
		this.enqueue(x, tTypedHandler);
	}
	
	public void requestUpdate(TypedHandler<ShortSettings> tTypedHandler) {
		final EmptyMessage67 x = new EmptyMessage67();
		this.enqueue(x, tTypedHandler);
	}
	
	public void requestRestart(TypedHandler<TextBlockFrame99> tTypedHandler) {
		final Frame99 x = new Frame99();
		this.enqueue(x, tTypedHandler);
	}
	
	public void requestSync(TypedHandler<FourByteFrame73> tTypedHandler) {
		final Frame73 x = new Frame73();
		this.enqueue(x, tTypedHandler);
	}
	
	public void requestGoodbye(TypedHandler<StatusResponse62> tTypedHandler) {
		final EmptyMessage62 x = new EmptyMessage62();
		this.enqueue(x, tTypedHandler);
	}
	
	public void requestRename(String arg1, String arg2, TypedHandler<Packet49> tTypedHandler) {
		final LoginPacket49 x = new LoginPacket49();
		x.setUsername(arg1);
		x.setPassword(arg2);
		this.enqueue(x, tTypedHandler);
	}
	
	public void requestHello(TypedHandler<ThreeStringResponse60> tTypedHandler) {
		final EmptyMessage60 x = new EmptyMessage60();
		this.enqueue(x, tTypedHandler);
	}
	
	public void requestStop(TypedHandler<MeterResponse66> tTypedHandler) {
		final EmptyMessage66 x = new EmptyMessage66();
		this.enqueue(x, tTypedHandler);
	}
	
	public void requestPing(TypedHandler<StateResponse65> tTypedHandler) {
		final EmptyMessage65 x = new EmptyMessage65();
		this.enqueue(x, tTypedHandler);
	}
	
	
	public String getDeviceId() {
		return deviceId;
	}
	
	public OutgoingMessage getPendingRequest() {
		return pendingRequest;
	}
	
	/**
	 * 取消请求
	 */
	public synchronized void cancelRequest(OutgoingMessage request) {
		// A null request is ignored.
		if (request == null) {
			return;
		}
		
		// Cancelling the in-flight request drops pendingRequest and pendingCallback without
		// calling the callback.
		if (request == pendingRequest) {
			if (pendingCallback != null) {
				if (request instanceof SessionPacket) {
					awaitingReply = false;
				}
				pendingRequest = null;
				pendingCallback = null;
				return;
			}
		}
		
		// Otherwise the queue is searched by identity, so only the same request object is removed,
		// and only its first occurrence.
		RequestHandlerPair pair = null;
		for (RequestHandlerPair p : pendingQueue) {
			if (p.request == request) {
				pair = p;
				break;
			}
		}
		
		if (pair != null) {
			pendingQueue.remove(pair);
		}
	}
	
	/**
	 * Receives the outcome of one request; within this class only onError is called, for
	 * disconnection, timeout and send failures.
	 */
	public interface Callback {
		void onResponse(IncomingMessage response);
		void onError(Throwable e);
	}
	
}
