#ifdef GL_ES
precision mediump float;
#endif
uniform sampler2D u_texture;
varying vec4 v_color;
varying vec2 v_texCoords;

// Debris shadow: a dark translucent silhouette of the texture's alpha.
void main() {
    float alpha = texture2D(u_texture, v_texCoords).a;
    gl_FragColor = vec4(0.0, 0.0, 0.0, 0.35 * alpha * v_color.a);
}
