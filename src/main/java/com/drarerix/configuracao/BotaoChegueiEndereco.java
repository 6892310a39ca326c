package com.drarerix.configuracao;

public class BotaoChegueiEndereco {

	// "S" exibe o botao Cheguei nos enderecos, "N" nao
	public static String BOTAOCHEGUEI = "S";

	/**
	 * Instance getter reads the static flag, so a change reaches every instance.
	 */
	public String getBotaoChegueiEndereco() {
		return BOTAOCHEGUEI;
	}
}
