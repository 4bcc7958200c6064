/*
 * Plays a looping alert sound through one shared MediaPlayer. Each call to play() replaces that
 * player, and stop() tears it down. The sound comes from the file at soundFilePath when one exists
 * there, and from a bundled raw resource otherwise. Playback begins only after asynchronous
 * preparation finishes. Callers read the playing flag through isPlaying.
 */
package com.valsaro.kids.util

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import com.instabug.library.Instabug
import com.valsaro.kids.R
import java.io.File

object AlertSoundPlayer {
    /**
     * Replaced by play() and set to null by stop(), so every later use is a safe call or follows a
     * fresh assignment.
     */
    private var mediaPlayer: MediaPlayer? = MediaPlayer()
    private var soundFilePath = ""
    private val defaultSoundUri =
        Uri.parse("android.resource://${Instabug.getApplicationContext()?.packageName}/${R.raw.chime_down}")
    private val audioManager = Instabug.getApplicationContext()
        ?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    var playing = false

    val isPlaying: Boolean
        get() = playing

    fun play(mutedNotification: Boolean, defaultSound: Boolean) {
        if (isPlaying) {
            stop()
        }

        mediaPlayer?.release()
        mediaPlayer = MediaPlayer()

        // Only this branch sets a data source. With mutedNotification false, the new player stays
        // idle and playing ends up false.
        if (mutedNotification) {
            // Custom sound file if present, otherwise the bundled default sound
            if (File(soundFilePath).exists()) {
                mediaPlayer?.setDataSource(soundFilePath)
            } else {
                mediaPlayer?.setDataSource(Instabug.getApplicationContext()!!, defaultSoundUri)
            }
            mediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
            mediaPlayer?.isLooping = true
            mediaPlayer!!.setOnPreparedListener { mp -> startOnPrepared(mp) }
            mediaPlayer!!.prepareAsync()
            // Set as soon as preparation is requested, before the prepared listener has started
            // playback.
            playing = true
        }
    }

    private fun startOnPrepared(player: MediaPlayer) {
        player.start()
    }

    fun stop() {
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
        playing = false
    }
}
