package se.sollenia.login.carousel.ui.animation

/** Which way the login carousel's content slides (written from CarouselMotionListener). */
enum class Direction { UP, DOWN, UNDEFINED }
