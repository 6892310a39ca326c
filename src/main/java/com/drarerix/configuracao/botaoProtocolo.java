package com.drarerix.configuracao;

public class botaoProtocolo {

	// "S" exibe o botao Protocolo, "N" nao
	public static String BOTAOPROTOCOLO = "S";

	/**
	 * Reads the shared static flag, so a change reaches every caller.
	 */
	public String getBotaoProtocoloExibe() {
		return BOTAOPROTOCOLO;
	}
}
