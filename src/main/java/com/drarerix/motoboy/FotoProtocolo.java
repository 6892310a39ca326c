/*
 * Opens the camera as soon as the screen is created and turns the returned picture into a PNG,
 * then into Base64 text. It posts that text with the service and address ids to an upload URL on a
 * background thread. When the server replies "1", it records a pickup or a delivery through
 * ControllerEntrega, chosen by the identificador extra. Every outcome ends in msgFoto, which opens
 * ListarEntregas with a message and closes this screen. The progress dialog opened in
 * onActivityResult is dismissed by the worker thread before it calls msgFoto.
 */
package com.drarerix.motoboy;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;

import com.drarerix.configuracao.BotaoChegueiEndereco;
import com.drarerix.dao.ControllerEntrega;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FotoProtocolo extends Activity{

	/**
	 * Request code passed with the camera intent and checked in onActivityResult, so only this
	 * capture triggers an upload.
	 */
	static final int REQUEST_IMAGE_CAPTUREB = 1;	
	public static String IDMOTOBOYBANCO = "";

	/**
	 * Copied from the launching Intent's extras in onCreate; each is null if its extra is absent,
	 * and all are passed on unchanged to the upload and to ControllerEntrega.
	 */
	String idEndereco;
	String idServico;
	String identificador;
	String obs;
	String latitude;
	String longitude;
	/**
	 * Shown on the UI thread in onActivityResult and dismissed from the upload thread.
	 */
	ProgressDialog progresDialogo;
	/**
	 * Read only by the upload thread, so assigning it after abrirCamera still happens before any
	 * result arrives.
	 */
	Context contexto;


	  @Override
	  public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);	       	        
	        // Recebe informacoes dos Extras
	        Intent IDadosRecebidos = getIntent();	  
	        Log.d("img", "dentro buscar mensagem dados recebidos = " + IDadosRecebidos);
	        
	        idServico = IDadosRecebidos.getStringExtra("idServico");
	        idEndereco = IDadosRecebidos.getStringExtra("idEndereco");
	        obs = IDadosRecebidos.getStringExtra("obs");
	        latitude = IDadosRecebidos.getStringExtra("la");
	        longitude = IDadosRecebidos.getStringExtra("lo");
	        identificador = IDadosRecebidos.getStringExtra("identificador");
	        Log.i("img", "chegou fotoProtocolo idSer="+idServico+" idEnd="+idEndereco+" obs = " + obs + " la= " + latitude + " lo="+ longitude);
	        
	        // Runs on every onCreate, so a recreated activity starts the camera again.
	        this.abrirCamera();
	        this.contexto = this;
	  }

	public void abrirCamera(){
		Log.i("img", "entrou no abrir camera");
		// No EXTRA_OUTPUT is given, so the camera app returns only a small bitmap in the "data"
		// extra, which is what onActivityResult reads.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(intent, REQUEST_IMAGE_CAPTUREB);
	}

	@Override
	protected void onActivityResult(int requestCode,int resultCode, Intent data) {  
		Log.i("img", "entrou no salvar foto");  
	    Log.i("img", "entrou result");   
	    // A cancelled capture or any other request code closes this screen and goes back to the
	    // one that opened it.
	    if ((requestCode == REQUEST_IMAGE_CAPTUREB)  && (resultCode  == RESULT_OK)) {  
			// The final false makes the dialog non-cancelable, so the user cannot dismiss it while
			// the upload runs.
			progresDialogo = ProgressDialog.show(FotoProtocolo.this, "Aguarde", "Enviando...", false, false);

			Bitmap imageBitmap = (Bitmap) data.getExtras().get("data");
			Log.i("img", "imagem = " + imageBitmap);  

			ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
			Log.i("img", "chegou ");
			// PNG is lossless, so the quality value 90 has no effect on the output.
			imageBitmap.compress(Bitmap.CompressFormat.PNG, 90, bytearrayoutputstream);
			Log.i("img", "chegou 1 ");
			byte[] byte_arr = bytearrayoutputstream.toByteArray();
			Log.i("img", "chegou 2");
			// Base64.DEFAULT inserts line breaks every 76 characters of output.
			String image_str = Base64.encodeToString(byte_arr, Base64.DEFAULT);
			Log.i("img", "chegou 3 " + image_str);
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			Log.i("img", "chegou 4");
			// Sent as form fields named image, idServico and idEndereco.
			nameValuePairs.add(new BasicNameValuePair("image", image_str));
			nameValuePairs.add(new BasicNameValuePair("idServico", idServico));
			nameValuePairs.add(new BasicNameValuePair("idEndereco", idEndereco));
			Log.i("img", "chegou 5 idServico " + idServico + " idEndereco " + idEndereco );
			Log.i("img", "chegou 6"); 
			Log.i("img", "chegou 7"); 

			// O envio roda em outra thread; o dialogo e fechado por ela
			FotoProtocolo.this.httpClienteEnviaImagemServidorProtocolo(nameValuePairs);

			Log.i("img", "chegou 10"); 	
	    } else {  
	      Log.i("img", "Erro ao capturar foto");  
	      finish();
	    }  
	  }	
	 
	/**
	 * Returns the empty string at once; the upload's outcome is reported only through msgFoto on
	 * the worker thread.
	 */
	public String httpClienteEnviaImagemServidorProtocolo(final ArrayList nameValuePairs){	
		
		String retorno = "";
		
		Log.d("img", " vai buscar url main ");

    Thread t = new Thread(new Runnable() {    
        @Override
        public void run() {    			      	               	       	                    
         		Log.i("img", "run ---- thread ");
	                try {  
	            			    	
	            	Url u = new Url();	                	    
	                String urlImg = u.getUploadProtocolo();
	               
	                Log.i("img", "url = " + urlImg);   
	                
	            	String resposta = ConexaoHttpClient.executaHttpPost(urlImg, nameValuePairs);	        
	            	
	            	Log.i("img", "resposta = " + resposta);     
	            	
	            	 // Trimming lets a reply such as " 1\n" match "1"; a null reply throws here
	            	 // and is handled by the catch below.
	            	 resposta = resposta.trim();
	            	 	
	            	 	 if ("1".equals(resposta) ) {
	            	 		
	            	 		 Log.i("img", "resposta 1 tudo certo ");
	            	 		 
	            	 		     // Stays false when identificador is neither "C" nor "E", so that
	            	 		     // case ends with the redo message.
	            	 		     Boolean respostaM = false;         	 		     
	            	 		     final ControllerEntrega controle = new ControllerEntrega(contexto);
	            	 		     
	            	 		     // "C" records a pickup, using the variant that shows the arrival
	            	 		     // button when BotaoChegueiEndereco returns "S".
	            	 		     if ("C".equals(identificador)) {
	            	 			 	BotaoChegueiEndereco botaoCheguei =  new BotaoChegueiEndereco();
	            	 			 	String btCheguei = botaoCheguei.getBotaoChegueiEndereco();
	            	 			 	Log.i("img", "botaoCheguei = "+btCheguei);
	            	 			 	if ("S".equals(btCheguei)) {
	            	 			 		Log.i("img", "ok btcheguei = S");
	            	 			 		respostaM = controle.coletarEntregaExibirBotaoCheguei(idServico,idEndereco,obs,latitude,longitude);
	            	 			 	} else{
	            	 			 		Log.i("img", "ok btcheguei != S ");
	            	 			 		respostaM = controle.coletarEntrega(idServico,idEndereco,obs,latitude,longitude);
	            	 			 	}
	            	          	    }
	            	 		    
	            	 		     if ("E".equals(identificador)) {

	            	 			  	  Log.i("img", "entregar endereço --------- ");
	            	 			  respostaM = controle.entregarEntregaEndereco(idServico,idEndereco,obs,latitude,longitude);
	          	 			  
	            	 		     }   	            
	            	 		    Log.i("img", "resposta 1 tudo certo 3");   
	            	 		     // Dismissed before msgFoto because msgFoto finishes the activity
	            	 		     // that owns the dialog.
	            	 		     progresDialogo.dismiss();
					   	 		 if (respostaM) {
					   	 			Log.i("img", "smgFoto resposta ok");
					   	 			msgFoto("ok");  
					   	 		 } else {
					   	 			Log.i("img", "smgFoto favor refazer");
					   	 			msgFoto("Erro, favor refazer"); 
					   	 		 }  
	        	    
	            	 	 } else {
	            	 	     
	            	 	    // Any reply other than "1" counts as a failed upload, and no delivery
	            	 	    // state is changed.
	            	 	    Log.i("img", "resposta = " + resposta + " houve erro ao salvar foto");	   
	            	 	    progresDialogo.dismiss();
	            	 	   msgFoto("Desculpe houve algum erro");

	            	 	}
	            
	                 } catch (Exception e) {  
	                     // Catches failures from the URL lookup, the HTTP post and the
	                     // ControllerEntrega calls alike.
	                     Log.i("img", "run ---- erro " +e);
	                     progresDialogo.dismiss();
	                     msgFoto("Desculpe houve algum erro ao enviar foto");
	                 }

			        }    
			});    
			t.start(); 		
		return retorno;	         
	}
	
	public void msgFoto(String msg) { 
			Log.i("img", "smgFoto 1");
			// Only the exact string "ok" is swapped for the success text; every other message is
			// passed on as given.
			if ("ok".equals(msg)) {
				Log.i("img", "smgFoto 2");
				msg = "Protocolo carregado com sucesso";
			}
			Log.i("img", "smgFoto 4");
			Intent IBuscarMensagem = new Intent(FotoProtocolo.this,ListarEntregas.class);
			Log.i("img", "msg = " + msg);
			// ListarEntregas receives the text under the "msgProtocolo" extra.
			IBuscarMensagem.putExtra("msgProtocolo",msg);
			startActivity(IBuscarMensagem); 
			// Finishing removes this screen from the back stack, so Back from ListarEntregas skips
			// it.
			this.finish();			
	}
	

}
