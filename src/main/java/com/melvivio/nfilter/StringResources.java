package com.melvivio.nfilter;

import android.util.Log;

import com.melvivio.NSaferJNI;

/**
 * NSaferJNI 엔진을 이용한 암복호화, 서명, 난수 생성 및 로그 처리
 */
public class StringResources {

	private byte[] seed; // 시드 값
	private byte[] derivedKey; // 파생키
	private byte[] signature; // 시드 값에 대한 시그니처 값
	private byte[] signingKey; // 시그니처를 위한 키
	private int logLevel; // 로그 레벨
	private NSaferJNI engine; // JNI 엔진 객체

	/** 에러 로그 레벨 */
	public final int levelError = 50000;
	/** 워닝 로그 레벨 */
	public final int levelWarn = 40000;
	/** 인포 로그 레벨 */
	public final int levelInfo = 30000;
	/** 디버그 로그 레벨 */
	public final int levelDebug = 20000;
	/** Verbose 로그 레벨 */
	public final int levelVerbose = 10000;

	/**
	 * Constructor
	 */
	public StringResources() {
		logLevel = levelDebug;
		seed = null;
		signature = null;
		engine = null;

		signingKey = decodeString("").getBytes();

		// --create engine object
		engine = new NSaferJNI();
	}

	/**
	 * 로그 레벨 설정
	 * 
	 * @param level : 레벨
	 */
	public void setLogLevel(int level) {
		logLevel = level;
	}

	/**
	 * 로그 출력
	 * 
	 * @param level : 레벨
	 * @param msg : 메시지
	 */
	public void log(int level, String msg) {
		if (level >= logLevel) {
			switch (logLevel) {
			case levelError:
				Log.e(decodeString(""), msg);
				break;
			case levelWarn:
				Log.w(StringDecoder.decode(""), msg);
				break;
			case levelInfo:
				Log.i(decodeString(""), msg);
				break;
			case levelDebug:
				Log.d(StringDecoder.decode(""), msg);
				break;
			case levelVerbose:
				Log.v(decodeString(""), msg);
				break;
			}
		}
	}

	/**
	 * 시그니처를 갱신한 뒤 그 값으로 키 갭 문자열을 생성
	 * 
	 * @param seed : seed
	 * @param size : 크기
	 * @return byte[] : 생성된 바이트열
	 */
	public byte[] genKeyGapString(int seed, int size) {

		signature = engine.N_Sign(7, signingKey, signature);
		byte[] buff = engine.N_GenKeyGapString(signature, seed, size);
		if (buff == null) {
			log(levelWarn, StringDecoder.decode("") + engine.N_GetStatusCode());
		}
		return buff;
	}

	/**
	 * 암호화 시드 초기화
	 */
	public void initialize(byte[] localCa, byte[] hdata) {
		seed = null;
		signature = null;

		deriveKey(localCa, hdata);

		seed = (byte[]) derivedKey.clone();
		signature = sign(signingKey, seed);
	}

	/**
	 * Random Seed의 시작을 다시 한다.
	 */
	public void resetSeed() {
		seed = (byte[]) derivedKey.clone();
		signature = sign(signingKey, seed);
	}

	/**
	 * 시드의 (index % 7)번째 값을 증가시킨다.
	 */
	public void incrementSeed(int index) {
		if (seed != null)
			seed[index % 7]++;
	}

	/**
	 * Random Seed를 다시 시작한 뒤 (index % 7)번째 값을 증가시킨다.
	 */
	public void reseed(int index) {
		resetSeed();
		incrementSeed(index);
	}

	public void decrementSeed(int index) {
		if (seed != null)
			seed[index % 7]--;
	}

	/**
	 * 파생키를 설정
	 */
	public void setDerivedKey(byte[] key) {
		derivedKey = key;
		seed = (byte[]) derivedKey.clone();
		signature = sign(signingKey, seed);
	}

	/**
	 * 파생키 반환
	 */
	public byte[] getDerivedKey() {
		return derivedKey;
	}

	public byte[][] generateKeypair() {
		byte[][] keyPair = engine.N_GenerateKeypair(5, 2);
		if (keyPair[0] == null || keyPair[1] == null) {
			String msg = StringDecoder.decode("") + engine.N_GetStatusCode();
			log(levelWarn, msg);

			return null;
		} else {
			return keyPair;
		}
	}

	public int verify(byte[] sign, byte[] data, byte[] cert) {
		int res = engine.N_Verify(7, sign, data, cert);
		String msg = decodeString("") + res;
		log(levelVerbose, msg);

		return res;
	}

	public byte[] sign(byte[] key, byte[] data) {
		byte[] signed = engine.N_Sign(7, key, data);
		if (signed == null) {
			String msg = StringDecoder.decode("") + engine.N_GetStatusCode();
			log(levelWarn, msg);
		}
		return signed;
	}

	/**
	 * 파생키 생성
	 */
	public void deriveKey(byte[] localCa, byte[] hdata) {
		derivedKey = engine.N_DeriveKey(5, 2, localCa, hdata);
		if (derivedKey == null) {
			String msg = StringDecoder.decode("") + engine.N_GetStatusCode();
			log(levelWarn, msg);
		}
	}

	/**
	 * 시드로부터 난수 생성
	 * 
	 * @param num : 입력된 키패드 숫자
	 */
	public byte[] genRandomFromSeed(int num) {
		byte[] result = engine.N_GenRandFromSeed(seed, num);
		return result;
	}

	/**
	 * Base64 인코딩
	 * 
	 * @param data : 인코딩할 바이트열
	 * @return String : Base64 인코딩 된 문자열
	 */
	public String base64Encode(byte[] data) {
		return engine.N_Base64Encode(data);
	}

	/**
	 * Base64 디코딩
	 * 
	 * @param data : Base64 인코딩 된 문자열
	 * @return byte[] : decode 스트링 바이트열
	 */
	public byte[] base64Decode(String data) {
		return engine.N_Base64Decode(data);
	}

	/**
	 * 파생키로 순열을 발생 시킨다.
	 * 
	 * @param strLength : 입력된 키패드 문자열의 크기
	 * @return byte[] : 순열
	 */
	public byte[] genPermutation(int strLength) {
		return engine.N_GenPermutation(derivedKey, strLength);
	}

	/**
	 * 시드의 시그니처를 갱신하고 그 값으로 순열을 발생 시킨다.
	 * 
	 * @param strLength : 입력된 키패드 문자열의 크기
	 * @return byte[] : 순열
	 */
	public byte[] genSignedPermutation(int strLength) {
		signature = sign(signingKey, seed);
		return engine.N_GenPermutation(signature, strLength);
	}

	public byte[] genPadString(int keyValue, int strLength) {
		incrementSeed(0x11);
		return engine.N_GenPadString(seed, keyValue, strLength);
	}

	/**
	 * 문자열 AES 암복호화
	 * 
	 * @param data : 키
	 * @param out : 암 복호화 전 문자열
	 * @return byte[] : 암 복호화 문자열 바이트열
	 */
	public byte[] encrypt(byte[] data, byte[] out) {
		return engine.N_Encrypt(5, data, out);
	}

	public byte[] decrypt(byte[] data, byte[] out) {
		return engine.N_Decrypt(5, data, out);
	}

	/**
	 * 파생키로 암복호화 수행
	 * 
	 * @param data : 암 복호화 전 문자열
	 * @return byte[] : 암 복호화 문자열 바이트열
	 */
	public byte[] encryptWithKey(byte[] data) {
		return engine.N_Encrypt(4, derivedKey, data);
	}

	public byte[] decryptWithKey(byte[] data) {
		return engine.N_Decrypt(4, derivedKey, data);
	}

	public byte[] encryptWithDerivedKey(byte[] data) {
		return encrypt(derivedKey, data);
	}

	public byte[] decryptWithDerivedKey(byte[] data) {
		return decrypt(derivedKey, data);
	}

	/**
	 * 바이트열의 헥사 덤프 출력
	 */
	public void hexDump(byte[] bytes, String offset, String count) {
		engine.N_FHexDump(bytes, offset, count);
	}

	public void release() {
		engine = null;
	}

	public static String decodeString(String s) {
		int plainLen = s.length();
		int plainIdx = plainLen - 1;
		char[] plain = new char[plainLen];
		boolean isSwitch = true;
		while (true) {
			if (plainIdx < 0)
				break;
			if (isSwitch) {
				plain[plainIdx] = (char) (s.charAt(plainIdx) ^ 0x7D);
			} else {
				plain[plainIdx] = (char) (s.charAt(plainIdx) ^ 0x50);
			}
			plainIdx -= 1;
			isSwitch = !isSwitch;
		}
		return new String(plain);
	}
}
