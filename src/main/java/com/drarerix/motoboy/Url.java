package com.drarerix.motoboy;

public class Url {

	// endereco base do servidor da empresa
	public static String SERVIDOR = "http://localhost:8080/";

	/**
	 * Tests swap SERVIDOR at runtime, so the URL is built on every call.
	 */
	public String getUploadProtocolo(){
		return SERVIDOR + "uploadProtocolo";
	}
}
