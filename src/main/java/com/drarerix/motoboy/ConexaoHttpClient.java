/*
 * Sends a form to a URL over HttpURLConnection and hands back the reply as a UTF-8 string. The
 * request body is fully written and closed before the response is read, and the connection is
 * released whether or not the call succeeds.
 */
package com.drarerix.motoboy;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class ConexaoHttpClient {

	/**
	 * Posts the pairs as a UTF-8 form and returns the response body; any failure, an error status
	 * included, throws.
	 */
	public static String executaHttpPost(String url, ArrayList<NameValuePair> parametros) throws Exception {
		StringBuilder formulario = new StringBuilder();
		for (NameValuePair par : parametros) {
			// Puts & only between pairs, so an empty list posts an empty body.
			if (formulario.length() > 0) {
				formulario.append('&');
			}
			formulario.append(URLEncoder.encode(par.getName(), "UTF-8")).append('=').append(URLEncoder.encode(par.getValue(), "UTF-8"));
		}
		HttpURLConnection conexao = (HttpURLConnection) new URL(url).openConnection();
		try {
			conexao.setDoOutput(true);
			conexao.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream saida = conexao.getOutputStream();
			saida.write(formulario.toString().getBytes("UTF-8"));
			saida.close();
			// HttpURLConnection throws here for error statuses, which is how a 4xx or 5xx reply
			// reaches the caller as an exception.
			InputStream entrada = conexao.getInputStream();
			ByteArrayOutputStream resposta = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int lidos; (lidos = entrada.read(buffer)) != -1;) {
				resposta.write(buffer, 0, lidos);
			}
			entrada.close();
			return resposta.toString("UTF-8");
		} finally {
			conexao.disconnect();
		}
	}
}
