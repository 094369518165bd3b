package com.d3.horrorblocks.cracks;

public final class CrackMesh {
    /** Builds the four vertices (x, y, z, u, v) of one box face, nudged slightly outward along the face's axis. */
    public static float[][] face(double[] b, int face) {
        double minX = b[0], minY = b[1], minZ = b[2], maxX = b[3], maxY = b[4], maxZ = b[5];
        double[][] c = {{maxX,maxY,maxZ},{maxX,maxY,minZ},{maxX,minY,maxZ},{maxX,minY,minZ},{minX,maxY,maxZ},{minX,maxY,minZ},{minX,minY,maxZ},{minX,minY,minZ}};
        int[][] order = {{3,2,6,7},{0,1,5,4},{3,7,5,1},{6,2,0,4},{7,6,4,5},{2,3,1,0}};
        float[][] out = new float[4][5];
        // Down and up shift along Y, north and south along Z, west and east along X.
        int axis = face < 2 ? 1 : face < 4 ? 2 : 0; double outward = (face % 2 == 0 ? -1 : 1) * 0.0006;
        // UVs come straight from box coordinates, so the texture lines up across the boxes of one
        // shape; side faces flip V so the texture stays upright.
        for (int i = 0; i < 4; i++) { double[] p = c[order[face][i]]; out[i][0] = (float) p[0]; out[i][1] = (float) p[1]; out[i][2] = (float) p[2]; out[i][axis] += outward; out[i][3] = (float) (face < 2 ? p[0] : face < 4 ? p[0] : p[2]); out[i][4] = (float) (face < 2 ? p[2] : 1.0 - p[1]); }
        return out;
    }
}
