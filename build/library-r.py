#!/usr/bin/env python3
"""Writes each library's R class with the ids that aapt gave the app.

Usage: library-r.py APP_R_TXT OUT_DIR PACKAGE=LIBRARY_R_TXT...
A library's classes read their own <package>.R at run time; its R.txt names the entries it uses.
"""
import os
import sys

app_r, out_dir, libraries = sys.argv[1], sys.argv[2], sys.argv[3:]


def read(path):
    entries = {}
    with open(path) as f:
        for line in f:
            parts = line.split(None, 3)
            if len(parts) == 4:
                kind, rtype, name, value = parts
                entries[(rtype, name)] = (kind, value.strip())
    return entries


app = read(app_r)
done = set()
for library in libraries:
    package, r_txt = library.split("=", 1)
    if package == "com.dortedex.aar" or package in done:
        continue
    done.add(package)
    types = {}
    for key in read(r_txt):
        if key in app:
            types.setdefault(key[0], []).append(key)
    lines = ["package %s;" % package, "", "public final class R {"]
    for rtype in sorted(types):
        lines.append("    public static final class %s {" % rtype)
        for key in types[rtype]:
            kind, value = app[key]
            lines.append("        public static %s %s = %s;" % (kind, key[1], value))
        lines.append("    }")
    lines.append("}")
    path = os.path.join(out_dir, *package.split("."))
    os.makedirs(path, exist_ok=True)
    with open(os.path.join(path, "R.java"), "w") as f:
        f.write("\n".join(lines) + "\n")
